package com.raltalor.purple.android.app.purple.tracking.bookmarks;

public class BookmarksEvent extends BaseEvent {

    public static final String EVENT_BOOKMARKS = "APP_BOOKMARKS";

    /**
     * Passes only the fixed name APP_BOOKMARKS to BaseEvent and sets no parameters.
     */
    public BookmarksEvent() {
        super(EVENT_BOOKMARKS);
    }

}
