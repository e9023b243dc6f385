package com.raltalor.purple.android.app.purple.bookmarks;

import rx.Completable;
import rx.b_2;

final class PurpleSoftBookmarkSaveCompletable implements Completable.a_2 {

    private final PurpleSoftBookmarkManager manager;

    private final String id;

    private PurpleSoftBookmarkSaveCompletable(PurpleSoftBookmarkManager manager, String id) {
        this.manager = manager;
        this.id = id;
    }

    public static Completable.a_2 create(PurpleSoftBookmarkManager manager, String id) {
        return new PurpleSoftBookmarkSaveCompletable(manager, id);
    }

    @Override
    public void call(Object value) {
        PurpleSoftBookmarkManager.saveSoftBookmark(manager, id, (b_2) value);
    }

}
