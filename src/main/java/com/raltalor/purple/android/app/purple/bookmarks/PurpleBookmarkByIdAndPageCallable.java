/*
 * Deletes every bookmark whose content_id and page both match, one entity at a time through the
 * manager's DAO. A BookmarkDeletedEvent is tracked for each row actually removed. The
 * has-bookmarks flag is updated and listeners are notified afterwards, whatever the outcome.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import com.raltalor.purple.android.app.purple.tracking.events.BookmarkDeletedEvent;

import java.util.List;
import java.util.concurrent.Callable;

final class PurpleBookmarkByIdAndPageCallable implements Callable<Boolean> {

    private final PurpleBookmarkManager manager;

    private final String id;

    private final int page;

    private PurpleBookmarkByIdAndPageCallable(PurpleBookmarkManager manager, String id, int page) {
        this.manager = manager;
        this.id = id;
        this.page = page;
    }

    public static Callable<Boolean> create(PurpleBookmarkManager manager, String id, int page) {
        return new PurpleBookmarkByIdAndPageCallable(manager, id, page);
    }

    @Override
    public Boolean call() throws Exception {
        List<PurpleBookmark> bookmarks = manager.bookmarkDao.queryBuilder().where().eq("content_id", id)
                .and().eq("page", page).query();
        int deletedCount = 0;
        for (PurpleBookmark bookmark : bookmarks) {
            if (manager.bookmarkDao.delete(bookmark) == 1) {
                manager.trackingManager.trackAppEvent(new BookmarkDeletedEvent(bookmark));
                deletedCount++;
            }
        }
        // An empty match gives 0 == 0 and returns true. For example, 3 matches with 2 removed
        // returns false.
        boolean allDeleted = deletedCount == bookmarks.size();
        manager.updateHasBookmarksFlag();
        manager.notifyChanged();
        return allDeleted;
    }

}
