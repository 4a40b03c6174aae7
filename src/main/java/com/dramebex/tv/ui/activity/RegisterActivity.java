package com.dramebex.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramebex.tv.R;
import com.dramebex.tv.base.ImagenActivityBase;
import com.dramebex.tv.domain.entities.users.Session;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.ui.fragment.RegisterFragment;
import com.dramebex.tv.utils.ToolbarListener;

/**
 * Launcher: an authenticated stored session goes straight to MainActivity, otherwise this activity
 * hosts registration, login, password recovery, privacy and the onboarding screens.
 */
public class RegisterActivity extends ImagenActivityBase implements ToolbarListener {

    private Toolbar mToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh launch is sent on: a re-created activity keeps the onboarding it was showing.
        Session session = ApplicationManager.getCurrentSession();
        // An authenticated session is needed; a stored but unauthenticated session stays here.
        if (savedInstanceState == null && session != null && session.mIsAuthenticated) {
            startActivity(new Intent(this, MainActivity.class));
            // Finished so that back from MainActivity does not come back here.
            finish();
            // Returns before setContentView, so none of this activity's views exist on this path.
            return;
        }
        setContentView(R.layout.activity_register);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The navigation icon is shown only in the cancel mode; clicking it goes back.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (savedInstanceState == null) {
            // On re-creation the fragment manager restores the shown screen instead.
            getNavigationManager().changePresentation(RegisterFragment.newInstance());
        }
    }

    @Override
    public void updateToolbar(ToolbarMode mode, ToolbarSettings settings) {
        showToolbarContent(this, mode, settings);
        // Only the cancel mode has a navigation icon here; it goes back.
        if (mode == ToolbarMode.ICON_TITLE_CANCEL_ACTION) {
            mToolbar.setNavigationIcon(R.drawable.abc_ic_clear_material);
        } else {
            mToolbar.setNavigationIcon(null);
        }
    }

    /**
     * Shows the logo for the LOGO_IMAGEN modes, or the icon and the title (with the settings'
     * drawable beside it, when one is set) for the ICON_TITLE modes.
     */
    static void showToolbarContent(ImagenActivityBase activity, ToolbarMode mode, ToolbarSettings settings) {
        // The logo modes show only the logo; every other mode shows the icon and the title.
        boolean logo = mode == ToolbarMode.LOGO_IMAGEN || mode == ToolbarMode.LOGO_IMAGEN_MENU;
        ImageView imgLogo = (ImageView) activity.findViewById(R.id.img_toolbar_logo);
        ImageView imgIcon = (ImageView) activity.findViewById(R.id.img_toolbar_icon);
        TextView txtTitle = (TextView) activity.findViewById(R.id.txt_toolbar_title);
        imgLogo.setVisibility(logo ? View.VISIBLE : View.GONE);
        imgIcon.setVisibility(logo ? View.GONE : View.VISIBLE);
        txtTitle.setVisibility(logo ? View.GONE : View.VISIBLE);
        // All three resources are set whatever the mode, including for the views that are hidden.
        imgLogo.setImageResource(settings.mLogoResourceId);
        imgIcon.setImageResource(settings.mIconResourceId);
        txtTitle.setText(settings.mTitle);
        // -1 means no drawable; 0 clears the left drawable.
        txtTitle.setCompoundDrawablesWithIntrinsicBounds(settings.mDrawableResourceId != -1 ? settings.mDrawableResourceId : 0, 0, 0, 0);
    }
}
