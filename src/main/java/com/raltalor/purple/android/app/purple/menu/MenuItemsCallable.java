/*
 * Takes a snapshot of the manager's items, keeps those that no registered filter rejects, in the
 * manager's order, and returns them as a read-only set. observeMenuItems wraps it in an
 * Observable, so the filtering runs at subscription time.
 */
package com.raltalor.purple.android.app.purple.menu;

import com.raltalor.purple.android.app.menu.MenuItem2;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;

final class MenuItemsCallable implements Callable<Set<MenuItem2>> {

    private final PurpleAppMenuManager manager;

    private MenuItemsCallable(final PurpleAppMenuManager manager) {
        this.manager = manager;
    }

    public static Callable<Set<MenuItem2>> create(final PurpleAppMenuManager manager) {
        return new MenuItemsCallable(manager);
    }

    @Override
    public Set<MenuItem2> call() throws Exception {
        final Set<MenuItem2> menuItems = new LinkedHashSet<MenuItem2>();
        for (final MenuItem2 menuItem : manager.menuItems) {
            // An item is dropped as soon as any one filter rejects it.
            if (!manager.matchesAnyFilter(menuItem)) {
                menuItems.add(menuItem);
            }
        }
        return Collections.unmodifiableSet(menuItems);
    }
}
