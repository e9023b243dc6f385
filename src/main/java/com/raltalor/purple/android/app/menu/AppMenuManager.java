package com.raltalor.purple.android.app.menu;

import javax.annotation.Nullable;

public interface AppMenuManager {

    /**
     * Each filter decides per menu item whether it is hidden.
     */
    interface MenuItemFilter {
        /**
         * Return {@code true} if the menu item should be hidden
         *
         * @param menuItem the menu item
         * @return {@code true} if the menu item should be hidden
         */
        boolean isFilteredOut(MenuItem2 menuItem);
    }

    void selectItem(String key);

    void setEnabled(boolean isEnabled);

    void setExpanded(boolean isExpanded);

    /**
     * Pass the same filter instance to removeFilter to undo this.
     */
    void addFilter(MenuItemFilter filter);

    void removeFilter(MenuItemFilter filter);

    void refresh();

    /**
     * Returns the first non {@code null} {@link MenuItem2} matching the given key.
     */
    @Nullable
    MenuItem2 findItem(String id);

    void clear();
}
