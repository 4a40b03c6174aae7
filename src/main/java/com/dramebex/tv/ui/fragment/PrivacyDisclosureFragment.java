package com.dramebex.tv.ui.fragment;

import com.dramebex.tv.R;

/**
 * Plain text screen with the privacy notice, shown like the information screen.
 */
public class PrivacyDisclosureFragment extends InformationFragment {

    public static PrivacyDisclosureFragment newInstance() {
        return new PrivacyDisclosureFragment();
    }

    /**
     * Only the layout, title and class name differ from InformationFragment.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_privacy_disclosure;
    }

    @Override
    protected int getTitleId() {
        return R.string.menu_privacy;
    }

    @Override
    protected String getClassName() {
        return PrivacyDisclosureFragment.class.getName();
    }
}
