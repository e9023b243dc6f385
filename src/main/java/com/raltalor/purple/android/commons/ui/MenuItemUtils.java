/*
 * Enables or disables a menu item and sets its icon alpha to match: fully opaque when enabled and
 * fully transparent when disabled, so a disabled icon disappears rather than dims.
 */
package com.raltalor.purple.android.commons.ui;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public final class MenuItemUtils {

    private MenuItemUtils() {

    }

    public static void setMenuItemEnabled(final MenuItem pMenuItem, final boolean pIsEnabled) {
        pMenuItem.setEnabled(pIsEnabled);
        final Drawable iconDrawable = pMenuItem.getIcon();
        if (iconDrawable != null) {
            iconDrawable.setAlpha(pIsEnabled ? 255 : 0);
        }
    }
}
