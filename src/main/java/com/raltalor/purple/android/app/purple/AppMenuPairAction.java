package com.raltalor.purple.android.app.purple;

import android.support.v4.util.Pair;

import com.raltalor.purple.android.app.menu.MenuItem2;

import rx.functions.Action1;

/**
 * Hands each combined item pair and count to AppMenuFragment.showMenuItems for the held fragment.
 */
final class AppMenuPairAction implements Action1<Pair<Pair<MenuItem2, MenuItem2>, Integer>> {
    private final AppMenuFragment fragment;

    private AppMenuPairAction(AppMenuFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Pair<Pair<MenuItem2, MenuItem2>, Integer>> create(AppMenuFragment fragment) {
        return new AppMenuPairAction(fragment);
    }

    @Override
    public void call(Pair<Pair<MenuItem2, MenuItem2>, Integer> object) {
        AppMenuFragment.showMenuItems(fragment, object);
    }
}
