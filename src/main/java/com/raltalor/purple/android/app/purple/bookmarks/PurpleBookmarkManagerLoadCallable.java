package com.raltalor.purple.android.app.purple.bookmarks;

final class PurpleBookmarkManagerLoadCallable implements rx.c.f {

    private final PurpleBookmarkManager manager;

    private PurpleBookmarkManagerLoadCallable(PurpleBookmarkManager manager) {
        this.manager = manager;
    }

    public static rx.c.f create(PurpleBookmarkManager manager) {
        return new PurpleBookmarkManagerLoadCallable(manager);
    }

    @Override
    public Object call() {
        return PurpleBookmarkManager.loadAllBookmarks(manager);
    }

}
