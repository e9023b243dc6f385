package com.raltalor.purple.android.app.purple.bookmarks;

import java.util.concurrent.Callable;

final class PurpleBookmarkByIdCallable implements Callable {

    private final PurpleBookmarkManager manager;

    private final String id;

    private PurpleBookmarkByIdCallable(PurpleBookmarkManager manager, String id) {
        this.manager = manager;
        this.id = id;
    }

    public static Callable create(PurpleBookmarkManager manager, String id) {
        return new PurpleBookmarkByIdCallable(manager, id);
    }

    @Override
    public Object call() throws Exception {
        return PurpleBookmarkManager.loadBookmark(manager, id);
    }

}
