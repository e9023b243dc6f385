/*
 * Reads the stored last content id from the manager's preferences when invoked and wraps it in a
 * Single. The value is null when no id has been saved.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import java.util.concurrent.Callable;

import rx.Single;

final class PurpleSoftBookmarkLoadCallable implements Callable<Single<String>> {

    private final PurpleSoftBookmarkManager manager;

    private PurpleSoftBookmarkLoadCallable(PurpleSoftBookmarkManager manager) {
        this.manager = manager;
    }

    public static Callable<Single<String>> create(PurpleSoftBookmarkManager manager) {
        return new PurpleSoftBookmarkLoadCallable(manager);
    }

    @Override
    public Single<String> call() throws Exception {
        return Single.just(manager.preferences.getString("LAST_CONTENT_ID", null));
    }

}
