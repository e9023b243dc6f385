/*
 * Wraps the static shelfPublications of PurpleManagerWorkspaceFragment in a raw RxJava Func1, so
 * it can be passed wherever a stream of shelves needs a mapping function.
 */
package com.raltalor.purple.android.app.purple.connect.manager;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

import rx.functions.Func1;

/**
 * Shared Func1 passing each Shelf to shelfPublications. Non-Shelf input throws
 * ClassCastException.
 */
final class ItemMapper implements Func1 {

    /**
     * Holds no state, so one instance serves every caller; getInstance always returns it.
     */
    private static final ItemMapper INSTANCE = new ItemMapper();

    private ItemMapper() {

    }

    public static Func1 getInstance() {
        return ItemMapper.INSTANCE;
    }

    @Override
    public Object call(final Object o) {
        return PurpleManagerWorkspaceFragment.shelfPublications((Shelf) o);
    }

}
