package com.raltalor.purple.android.app.purple.bookmarks;

final class PurpleBookmarkManagerLoadCallable implements rx.functions.Func0 {

    private final PurpleBookmarkManager manager;

    private PurpleBookmarkManagerLoadCallable(PurpleBookmarkManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Func0 create(PurpleBookmarkManager manager) {
        return new PurpleBookmarkManagerLoadCallable(manager);
    }

    @Override
    public Object call() {
        return PurpleBookmarkManager.loadAllBookmarks(manager);
    }

}
