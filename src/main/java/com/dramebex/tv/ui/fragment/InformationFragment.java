/*
 * A static screen. onCreateView inflates the layout from getLayoutId. onCreateOptionsMenu, which
 * runs because onCreate calls setHasOptionsMenu, puts the string from getTitleId in the toolbar.
 * Both getters are protected, so a subclass can reuse this flow with its own layout and title.
 */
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
 * Plain text screen with information about the app.
 */
public class InformationFragment extends BaseFragment {

    public static InformationFragment newInstance() {
        return new InformationFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Overriding this changes the inflated layout; no other code in the class reads a layout id.
     */
    protected int getLayoutId() {
        return R.layout.fragment_information;
    }

    protected int getTitleId() {
        return R.string.menu_information;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ToolbarListener.ToolbarSettings toolbarSettings = new ToolbarListener.ToolbarSettings();
        // The title goes through getTitleId, so a subclass's override applies here.
        toolbarSettings.mTitle = getResources().getString(getTitleId());
        mToolbarListener.updateToolbar(ToolbarListener.ToolbarMode.ICON_TITLE, toolbarSettings);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    protected void onErrorViewClicked() {

    }

    @Override
    protected String getClassName() {
        return InformationFragment.class.getName();
    }
}
