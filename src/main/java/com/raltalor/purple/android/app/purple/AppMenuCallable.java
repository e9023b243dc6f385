package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.menu.MenuItem2;

import java.util.concurrent.Callable;

/**
 * Defers handling the action URL of one menu item until call() runs, so the work happens wherever
 * the callable is executed.
 */
final class AppMenuCallable implements Callable<Boolean> {
    private final AppMenuFragment fragment;
    private final MenuItem2 item;

    private AppMenuCallable(AppMenuFragment fragment, MenuItem2 item) {
        this.fragment = fragment;
        this.item = item;
    }

    public static Callable<Boolean> create(AppMenuFragment fragment, MenuItem2 item) {
        return new AppMenuCallable(fragment, item);
    }

    @Override
    public Boolean call() throws Exception {
        return fragment.actionUrlManager.handleActionUrl(item.getKey());
    }
}
