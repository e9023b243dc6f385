/*
 * Removes LAST_CONTENT_ID from the manager's preferences, completes the subscriber, then notifies
 * listeners. A later load therefore yields null.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import rx.Completable;
import rx.CompletableSubscriber;

final class PurpleSoftBookmarkSyncCompletable implements Completable.OnSubscribe {

    private final PurpleSoftBookmarkManager manager;

    private PurpleSoftBookmarkSyncCompletable(PurpleSoftBookmarkManager manager) {
        this.manager = manager;
    }

    public static Completable.OnSubscribe create(PurpleSoftBookmarkManager manager) {
        return new PurpleSoftBookmarkSyncCompletable(manager);
    }

    @Override
    public void call(CompletableSubscriber value) {
        manager.preferences.edit().remove("LAST_CONTENT_ID").apply();
        value.onCompleted();
        manager.notifyListeners();
    }

}
