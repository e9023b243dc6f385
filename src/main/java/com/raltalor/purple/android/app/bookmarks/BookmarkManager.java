/*
 * Defines the store for Bookmark objects: callers add, update or delete bookmarks, either singly
 * or by content id and page, and query them by content id or page. Changes reach observers through
 * Rx Observables of bookmarks and the last-change time, or through BookmarkListener.onChanged
 * callbacks.
 */
package com.raltalor.purple.android.app.bookmarks;

import java.util.List;

import rx.Observable;

public interface BookmarkManager {

    interface BookmarkListener {
        void onChanged();
    }

    void addBookmark(Bookmark bookmark);

    void updateBookmark(Bookmark bookmark);

    boolean deleteBookmarks(String contentId);

    boolean deleteBookmarksForPage(String contentId, int page);

    Observable<? extends Bookmark> observeBookmarks();

    List<? extends Bookmark> findBookmarks(String contentId);

    List<? extends Bookmark> findBookmarksForPage(String contentId, int currentPage);

    Bookmark getCurrentBookmark();

    Observable<Long> observeLastChangeTime();

    boolean deleteBookmark(Bookmark bookmark);

    void addListener(BookmarkListener listener);

    void removeListener(BookmarkListener listener);
}
