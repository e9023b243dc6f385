package com.raltalor.purple.android.app;

import com.raltalor.purple.android.app.menu.AppMenuManager;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Besides managing groups, this also acts as an AppMenuManager.MenuItemFilter.
 */
public interface UserManager extends AppMenuManager.MenuItemFilter {

    /**
     * Listeners are registered through addListener and removed through
     * removeListener. setGroups accepts null.
     */
    interface UserListener {
        /**
         * Called when current user registered for new groups.
         *
         * @param newGroups
         *     currently filtered groups
         */
        void onGroupsChanged(List<String> newGroups);
    }

    /**
     * Set groups.
     *
     * @param groups
     *     list of groups to set
     */
    void setGroups(@Nullable List<String> groups);

    /**
     * @param listener
     *     {@link UserListener} that will be notified on group changes
     */
    void addListener(UserListener listener);

    /**
     * Remove a {@link UserListener}.
     *
     * @param listener
     *     a listener that should be removed
     */
    void removeListener(UserListener listener);
}
