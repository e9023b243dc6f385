/*
 * Stores the given id as LAST_CONTENT_ID in the manager's preferences, completes the subscriber,
 * then notifies the manager's listeners.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import rx.Completable;
import rx.CompletableSubscriber;

final class PurpleSoftBookmarkSaveCompletable implements Completable.OnSubscribe {

    private final PurpleSoftBookmarkManager manager;

    private final String id;

    private PurpleSoftBookmarkSaveCompletable(PurpleSoftBookmarkManager manager, String id) {
        this.manager = manager;
        this.id = id;
    }

    public static Completable.OnSubscribe create(PurpleSoftBookmarkManager manager, String id) {
        return new PurpleSoftBookmarkSaveCompletable(manager, id);
    }

    @Override
    public void call(CompletableSubscriber value) {
        // apply writes to disk asynchronously, but the in-memory value is already visible to reads
        // such as the load callable.
        manager.preferences.edit().putString("LAST_CONTENT_ID", id).apply();
        value.onCompleted();
        manager.notifyListeners();
    }

}
