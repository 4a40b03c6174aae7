/*
 * Lets a screen ask its host to redraw the toolbar, given a mode numbered from 1 and a settings
 * object preset with default logo and icon drawables.
 */
package com.dramebex.tv.utils;

import com.dramebex.tv.R;

public interface ToolbarListener {
    void updateToolbar(ToolbarMode mode, ToolbarSettings settings);

    enum ToolbarMode {
        LOGO_IMAGEN(1),
        ICON_TITLE(2),
        ICON_TITLE_CANCEL_ACTION(3),
        ICON_TITLE_MENU(4),
        LOGO_IMAGEN_MENU(5);

        private int mValue;

        private ToolbarMode(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static ToolbarMode fromInt(int value) {
            // Maps by position, so numbers must match declaration order: 4 gives values()[3],
            // ICON_TITLE_MENU. Values outside 1 to 5 throw ArrayIndexOutOfBoundsException.
            return ToolbarMode.values()[value - 1];
        }
    }

    class ToolbarSettings {

        public int mLogoResourceId;
        public int mIconResourceId;
        public String mTitle;
        public int mDrawableResourceId;

        public ToolbarSettings() {
            mLogoResourceId = R.drawable.header_imagen_complet;
            mIconResourceId = R.drawable.ic_toolbar_imagen;
            // Starts at -1, not a resource id, while the logo and icon default to bundled
            // drawables.
            mDrawableResourceId = -1;
        }
    }
}
