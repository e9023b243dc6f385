package com.raltalor.purple.android.app.purple.connect.manager;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Action1;

/**
 * Shared Action1 handing each Publication2 to assignPublication. It returns nothing, so it
 * only runs side effects.
 */
final class ItemCallback implements Action1 {

    private static final ItemCallback INSTANCE = new ItemCallback();

    private ItemCallback() {

    }

    public static Action1 getInstance() {
        return ItemCallback.INSTANCE;
    }

    @Override
    public void call(final Object o) {
        PurpleManagerWorkspaceFragment.assignPublication((Publication2) o);
    }

}
