package com.raltalor.purple.android.app.purple.bookmarks;

import java.util.concurrent.Callable;

final class PurpleBookmarkByIdAndPageCallable implements Callable {

    private final PurpleBookmarkManager manager;

    private final String id;

    private final int page;

    private PurpleBookmarkByIdAndPageCallable(PurpleBookmarkManager manager, String id, int page) {
        this.manager = manager;
        this.id = id;
        this.page = page;
    }

    public static Callable create(PurpleBookmarkManager manager, String id, int page) {
        return new PurpleBookmarkByIdAndPageCallable(manager, id, page);
    }

    @Override
    public Object call() throws Exception {
        return PurpleBookmarkManager.findBookmarkForPage(manager, id, page);
    }

}
