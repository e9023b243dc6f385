package com.raltalor.purple.android.app.purple;

import rx.functions.Action0;

/**
 * Action that finishes a menu load of the held fragment through AppMenuFragment.onMenuItemsLoaded.
 */
final class AppMenuRefreshAction implements Action0 {
    private final AppMenuFragment fragment;

    private AppMenuRefreshAction(AppMenuFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(AppMenuFragment fragment) {
        return new AppMenuRefreshAction(fragment);
    }

    @Override
    public void call() {
        fragment.onMenuItemsLoaded();
    }
}
