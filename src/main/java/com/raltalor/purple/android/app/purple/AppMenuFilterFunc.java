package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.menu.MenuItem2;

import rx.functions.Func1;

/**
 * Predicate that decides for each menu item, through AppMenuFragment.filterItem, whether it stays
 * in the stream.
 */
final class AppMenuFilterFunc implements Func1<MenuItem2, Boolean> {
    private final AppMenuFragment fragment;

    private AppMenuFilterFunc(AppMenuFragment fragment) {
        this.fragment = fragment;
    }

    public static Func1<MenuItem2, Boolean> create(AppMenuFragment fragment) {
        return new AppMenuFilterFunc(fragment);
    }

    @Override
    public Boolean call(MenuItem2 item) {
        return AppMenuFragment.filterItem(fragment, item);
    }
}
