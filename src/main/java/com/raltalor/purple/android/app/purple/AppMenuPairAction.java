/*
 * Per-item consumer at the end of a menu stream. Its value nests an (item, icon) pair with an
 * Integer position.
 */
package com.raltalor.purple.android.app.purple;

import android.graphics.drawable.Drawable;
import android.support.v4.util.Pair;

import com.raltalor.purple.android.app.menu.MenuItem2;

import rx.functions.Action1;

/**
 * Hands each item with its icon and position to AppMenuFragment.addMenuEntry for the held fragment.
 */
final class AppMenuPairAction implements Action1<Pair<Pair<MenuItem2, Drawable>, Integer>> {
    private final AppMenuFragment fragment;

    private AppMenuPairAction(AppMenuFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Pair<Pair<MenuItem2, Drawable>, Integer>> create(AppMenuFragment fragment) {
        return new AppMenuPairAction(fragment);
    }

    @Override
    public void call(Pair<Pair<MenuItem2, Drawable>, Integer> object) {
        // The nested pair is forwarded whole, and the fragment unpacks it.
        fragment.addMenuEntry(object);
    }
}
