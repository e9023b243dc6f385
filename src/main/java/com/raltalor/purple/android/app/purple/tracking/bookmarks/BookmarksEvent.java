package com.raltalor.purple.android.app.purple.tracking.bookmarks;

import com.raltalor.purple.android.app.tracking.app.NamedEvent;

public class BookmarksEvent extends NamedEvent {

    public static final String EVENT_BOOKMARKS = "APP_BOOKMARKS";

    /**
     * Passes only the fixed name APP_BOOKMARKS to NamedEvent and sets no parameters.
     */
    public BookmarksEvent() {
        super(EVENT_BOOKMARKS);
    }

}
