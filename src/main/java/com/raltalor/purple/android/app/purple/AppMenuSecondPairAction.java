package com.raltalor.purple.android.app.purple;

import android.graphics.drawable.Drawable;
import android.support.v4.util.Pair;

import com.raltalor.purple.android.app.menu.MenuItem2;

import rx.functions.Action1;

/**
 * Removes the previously added dynamic entries of the held fragment; used for the first entry of a
 * load.
 */
final class AppMenuSecondPairAction implements Action1<Pair<Pair<MenuItem2, Drawable>, Integer>> {
    private final AppMenuFragment fragment;

    private AppMenuSecondPairAction(AppMenuFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Pair<Pair<MenuItem2, Drawable>, Integer>> create(AppMenuFragment fragment) {
        return new AppMenuSecondPairAction(fragment);
    }

    @Override
    public void call(Pair<Pair<MenuItem2, Drawable>, Integer> items) {
        fragment.menu.removeGroup(R.id.group_dynamic);
        fragment.menuItems.clear();
        fragment.menuItemViews.clear();
    }
}
