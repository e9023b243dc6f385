package com.raltalor.purple.android.app.purple.bookmarks;

import rx.Completable;
import rx.b_2;

final class PurpleSoftBookmarkSyncCompletable implements Completable.a_2 {

    private final PurpleSoftBookmarkManager manager;

    private PurpleSoftBookmarkSyncCompletable(PurpleSoftBookmarkManager manager) {
        this.manager = manager;
    }

    public static Completable.a_2 create(PurpleSoftBookmarkManager manager) {
        return new PurpleSoftBookmarkSyncCompletable(manager);
    }

    @Override
    public void call(Object value) {
        PurpleSoftBookmarkManager.syncSoftBookmarks(manager, (b_2) value);
    }

}
