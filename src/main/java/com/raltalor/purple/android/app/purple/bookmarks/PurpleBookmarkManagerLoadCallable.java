/*
 * Deferred source that queries all bookmark rows each time it is invoked and emits them one by
 * one. A query failure comes back as an error Observable instead of being thrown to the caller.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import java.sql.SQLException;

import rx.Observable;

final class PurpleBookmarkManagerLoadCallable implements rx.functions.Func0<Observable<PurpleBookmark>> {

    private final PurpleBookmarkManager manager;

    private PurpleBookmarkManagerLoadCallable(PurpleBookmarkManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Func0<Observable<PurpleBookmark>> create(PurpleBookmarkManager manager) {
        return new PurpleBookmarkManagerLoadCallable(manager);
    }

    @Override
    public Observable<PurpleBookmark> call() {
        try {
            return Observable.from(manager.bookmarkDao.queryForAll());
        } catch (SQLException e) {
            return Observable.<PurpleBookmark>error(e);
        }
    }

}
