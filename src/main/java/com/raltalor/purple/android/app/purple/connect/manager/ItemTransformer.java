/*
 * Wraps the static publicationIssues of PurpleManagerWorkspaceFragment in a raw Func1, so a stream
 * of publications can be mapped through it.
 */
package com.raltalor.purple.android.app.purple.connect.manager;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Func1;

/**
 * Shared Func1 passing each Publication2 to publicationIssues. Other types throw
 * ClassCastException.
 */
final class ItemTransformer implements Func1 {

    /**
     * The class holds no state, so this one instance is reused; the private constructor keeps it
     * the only one.
     */
    private static final ItemTransformer INSTANCE = new ItemTransformer();

    private ItemTransformer() {

    }

    public static Func1 getInstance() {
        return ItemTransformer.INSTANCE;
    }

    @Override
    public Object call(final Object o) {
        return PurpleManagerWorkspaceFragment.publicationIssues((Publication2) o);
    }

}
