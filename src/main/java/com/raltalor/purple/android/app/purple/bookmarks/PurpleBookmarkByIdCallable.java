/*
 * Deletes every bookmark with the given content_id, on any page, one entity at a time through the
 * manager's DAO. A BookmarkDeletedEvent is tracked for each row actually removed. The
 * has-bookmarks flag is then updated and listeners are notified, even when nothing matched.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import com.raltalor.purple.android.app.purple.tracking.events.BookmarkDeletedEvent;

import java.util.List;
import java.util.concurrent.Callable;

final class PurpleBookmarkByIdCallable implements Callable<Boolean> {

    private final PurpleBookmarkManager manager;

    private final String id;

    private PurpleBookmarkByIdCallable(PurpleBookmarkManager manager, String id) {
        this.manager = manager;
        this.id = id;
    }

    public static Callable<Boolean> create(PurpleBookmarkManager manager, String id) {
        return new PurpleBookmarkByIdCallable(manager, id);
    }

    @Override
    public Boolean call() throws Exception {
        List<PurpleBookmark> bookmarks = manager.bookmarkDao.queryBuilder().where().eq("content_id", id).query();
        int deletedCount = 0;
        for (PurpleBookmark bookmark : bookmarks) {
            if (manager.bookmarkDao.delete(bookmark) == 1) {
                manager.trackingManager.trackAppEvent(new BookmarkDeletedEvent(bookmark));
                deletedCount++;
            }
        }
        // True when nothing matched, since 0 equals 0. Otherwise true only if each matched row's
        // delete reported exactly one row.
        boolean allDeleted = deletedCount == bookmarks.size();
        manager.updateHasBookmarksFlag();
        manager.notifyChanged();
        return allDeleted;
    }

}
