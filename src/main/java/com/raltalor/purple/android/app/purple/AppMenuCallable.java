package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.menu.MenuItem2;

import java.util.concurrent.Callable;

/**
 * Defers AppMenuFragment.prepareItem for one item until call() runs, so the work happens wherever
 * the callable is executed.
 */
final class AppMenuCallable implements Callable<MenuItem2> {
    private final AppMenuFragment fragment;
    private final MenuItem2 item;

    private AppMenuCallable(AppMenuFragment fragment, MenuItem2 item) {
        this.fragment = fragment;
        this.item = item;
    }

    public static Callable<MenuItem2> create(AppMenuFragment fragment, MenuItem2 item) {
        return new AppMenuCallable(fragment, item);
    }

    @Override
    public MenuItem2 call() throws Exception {
        return AppMenuFragment.prepareItem(fragment, item);
    }
}
