package com.raltalor.purple.android.app.purple;

import android.support.v4.util.Pair;

import com.raltalor.purple.android.app.menu.MenuItem2;

import rx.functions.Action1;

/**
 * Hands each pair of items to AppMenuFragment.showSecondItems for the held fragment.
 */
final class AppMenuSecondPairAction implements Action1<Pair<MenuItem2, MenuItem2>> {
    private final AppMenuFragment fragment;

    private AppMenuSecondPairAction(AppMenuFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Pair<MenuItem2, MenuItem2>> create(AppMenuFragment fragment) {
        return new AppMenuSecondPairAction(fragment);
    }

    @Override
    public void call(Pair<MenuItem2, MenuItem2> items) {
        AppMenuFragment.showSecondItems(fragment, items);
    }
}
