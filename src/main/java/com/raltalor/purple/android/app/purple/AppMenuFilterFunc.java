/*
 * RxJava mapping step for menu items. Each item yields exactly one result, and none is dropped
 * here; call returns whatever the held fragment's loadMenuEntryIcon returns for that item.
 */
package com.raltalor.purple.android.app.purple;

import android.graphics.drawable.Drawable;
import android.support.v4.util.Pair;

import com.raltalor.purple.android.app.menu.MenuItem2;

import rx.functions.Func1;

/**
 * Pairs each menu item with its icon drawable, loaded through AppMenuFragment.loadMenuEntryIcon.
 */
final class AppMenuFilterFunc implements Func1<MenuItem2, Pair<MenuItem2, Drawable>> {
    /**
     * The fragment whose icon loading serves every item this function maps.
     */
    private final AppMenuFragment fragment;

    private AppMenuFilterFunc(AppMenuFragment fragment) {
        this.fragment = fragment;
    }

    public static Func1<MenuItem2, Pair<MenuItem2, Drawable>> create(AppMenuFragment fragment) {
        return new AppMenuFilterFunc(fragment);
    }

    @Override
    public Pair<MenuItem2, Drawable> call(MenuItem2 item) {
        return fragment.loadMenuEntryIcon(item);
    }
}
