/*
 * A tracking event named APP_BOOKMARK_DELETED, whose parameters BookmarkEvent fills from the given
 * bookmark's content ID, content name, section and title.
 */
package com.raltalor.purple.android.app.purple.tracking.events;

import com.raltalor.purple.android.app.bookmarks.Bookmark;

public class BookmarkDeletedEvent extends BookmarkEvent {

    public static final String EVENT_BOOKMARK_DELETED = "APP_BOOKMARK_DELETED";

    public BookmarkDeletedEvent(final Bookmark bookmark) {
        super(EVENT_BOOKMARK_DELETED, bookmark);
    }

}
