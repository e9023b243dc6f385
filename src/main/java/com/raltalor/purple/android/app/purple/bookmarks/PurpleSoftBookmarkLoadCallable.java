package com.raltalor.purple.android.app.purple.bookmarks;

import java.util.concurrent.Callable;

final class PurpleSoftBookmarkLoadCallable implements Callable {

    private final PurpleSoftBookmarkManager manager;

    private PurpleSoftBookmarkLoadCallable(PurpleSoftBookmarkManager manager) {
        this.manager = manager;
    }

    public static Callable create(PurpleSoftBookmarkManager manager) {
        return new PurpleSoftBookmarkLoadCallable(manager);
    }

    @Override
    public Object call() throws Exception {
        return PurpleSoftBookmarkManager.loadSoftBookmarks(manager);
    }

}
