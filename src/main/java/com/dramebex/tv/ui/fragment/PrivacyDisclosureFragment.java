package com.dramebex.tv.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramebex.tv.R;
import com.dramebex.tv.utils.ToolbarListener;

/**
 * Plain text screen with the privacy notice.
 */
public class PrivacyDisclosureFragment extends BaseFragment {

    public static PrivacyDisclosureFragment newInstance() {
        return new PrivacyDisclosureFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_privacy_disclosure, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ToolbarListener.ToolbarSettings toolbarSettings = new ToolbarListener.ToolbarSettings();
        toolbarSettings.mTitle = getResources().getString(R.string.menu_privacy);
        mToolbarListener.updateToolbar(ToolbarListener.ToolbarMode.ICON_TITLE, toolbarSettings);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    protected void onErrorViewClicked() {

    }

    @Override
    protected String getClassName() {
        return PrivacyDisclosureFragment.class.getName();
    }
}
