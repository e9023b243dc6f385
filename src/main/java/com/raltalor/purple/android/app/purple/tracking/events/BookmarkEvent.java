/*
 * Base class for bookmark tracking events: the subclass supplies the event name, and this
 * constructor copies four bookmark fields into named parameters.
 */
package com.raltalor.purple.android.app.purple.tracking.events;

import com.raltalor.purple.android.app.bookmarks.Bookmark;
import com.raltalor.purple.android.app.tracking.app.NamedEvent;

public abstract class BookmarkEvent extends NamedEvent {

    protected BookmarkEvent(final String eventName, final Bookmark bookmark) {
        super(eventName);

        // A null bookmark throws NullPointerException here, because each getter is called on it
        // without a check.
        putParameter("CONTENT_ID", bookmark.getContentId());
        putParameter("CONTENT_NAME", bookmark.getContentName());
        putParameter("BOOKMARK_SECTION", bookmark.getSection());
        putParameter("BOOKMARK_TITLE", bookmark.getTitle());
    }

}
