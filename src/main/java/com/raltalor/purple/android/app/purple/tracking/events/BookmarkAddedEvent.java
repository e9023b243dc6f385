/*
 * A tracking event named APP_BOOKMARK_ADDED, whose parameters BookmarkEvent fills from the given
 * bookmark's content ID, content name, section and title.
 */
package com.raltalor.purple.android.app.purple.tracking.events;

import com.raltalor.purple.android.app.bookmarks.Bookmark;

public class BookmarkAddedEvent extends BookmarkEvent {

    public static final String EVENT_BOOKMARK_ADDED = "APP_BOOKMARK_ADDED";

    public BookmarkAddedEvent(final Bookmark bookmark) {
        super(EVENT_BOOKMARK_ADDED, bookmark);
    }

}
