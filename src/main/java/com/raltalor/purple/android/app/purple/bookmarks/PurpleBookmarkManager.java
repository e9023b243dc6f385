package com.raltalor.purple.android.app.purple.bookmarks;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.raltalor.purple.android.app.bookmarks.Bookmark;
import com.raltalor.purple.android.app.bookmarks.BookmarkManager;
import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;
import com.raltalor.purple.android.kiosk.purple.model.ContentIds;

import java.io.File;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

/**
 * Implementation of {@link BookmarkManager} based on {@link Bookmark} class.
 */
public class PurpleBookmarkManager implements BookmarkManager {

    private static final Logger logger = LoggerFactory.getLogger(PurpleBookmarkManager.class);

    /**
     * Preference key for the time of the last bookmark change. notifyChanged writes it and
     * observeLastChangeTime reads it.
     */
    private static final String PREF_BOOKMARK_LAST_MODIFIED = "pref_bookmark_last_modified";

    private final Context context;

    final TrackingManager trackingManager;

    private final PersistentDataService persistentDataService;

    /**
     * A copy-on-write set lets listeners register or unregister during notifyChanged without a
     * ConcurrentModificationException. Adding the same listener twice keeps one entry.
     */
    private final Set<BookmarkManager.BookmarkListener> listeners = new CopyOnWriteArraySet<>();

    private final BookmarksDatabaseHelper databaseHelper;
    final Dao<PurpleBookmark, Long> bookmarkDao;

    public PurpleBookmarkManager(Context context, TrackingManager trackingManager,
                                 PersistentDataService persistentDataService) {
        this.context = context;
        this.trackingManager = trackingManager;
        this.persistentDataService = persistentDataService;
        this.databaseHelper = new BookmarksDatabaseHelper(context);
        // createDao turns a SQLException into a RuntimeException, so construction fails instead of
        // leaving a null DAO.
        this.bookmarkDao = createDao(PurpleBookmark.class);
    }

    @Override
    public Observable<? extends Bookmark> observeBookmarks() {
        // Deferred so the query runs on each subscription, not when the observable is built. A
        // query failure arrives as onError instead of being thrown.
        return Observable.defer(PurpleBookmarkManagerLoadCallable.create(this));
    }

    /**
     * This method returns a list with all bookmarked (stored) bookmarks for a given contentId.
     */
    @Override
    public List<? extends Bookmark> findBookmarks(final String contentId) {
        try {
            // Combines three content_id conditions: the stored id holds no '/', it equals the base
            // id from ContentIds, or it equals contentId exactly. On a SQLException the method
            // returns an empty list, never null.
            return bookmarkDao.queryBuilder()
                    .where()
                        .not().like("content_id", "%/%").and()
                        .eq("content_id", ContentIds.getIssueId(contentId)).or()
                        .eq("content_id", contentId)
                    .query();
        } catch (SQLException e) {
            logger.warn("Error: {}", e.getMessage(), e);
        }
        return Collections.emptyList();
    }

    /**
     * This method returns a list of all bookmarked (stored) bookmarks for a given contentId and page. The method
     * looks up bookmarks with and without given absolute (leaf) contentId to search for all bookmarks which are bound
     * to the given navigation path.
     */
    @Override
    public List<? extends Bookmark> findBookmarksForPage(final String contentId, final int requestedPage) {
        try {
            // The same content_id conditions as findBookmarks, chained with an extra page
            // condition.
            return bookmarkDao.queryBuilder()
                    .where()
                        .not().like("content_id", "%/%").and()
                        .eq("content_id", ContentIds.getIssueId(contentId)).or()
                        .eq("content_id", contentId).and()
                        .eq("page", requestedPage)
                    .query();
        } catch (SQLException e) {
            logger.warn("Error: {}", e.getMessage(), e);
        }
        return Collections.emptyList();
    }

    @Override
    public void addBookmark(Bookmark bookmark) {
        try {
            // Any other Bookmark implementation fails this cast with a ClassCastException, which
            // the SQLException handler does not catch.
            final PurpleBookmark purpleBookmark = (PurpleBookmark) bookmark;
            // The thumbnail write, the row save, tracking and listener notification all run inside
            // one transaction callback.
            TransactionManager.callInTransaction(bookmarkDao.getConnectionSource(), PurpleBookmarkSaveCallable.create(this, bookmark, purpleBookmark));
        } catch (SQLException e) {
            logger.warn("Error: {}", e.getMessage(), e);
        }
    }


    @Override
    public void updateBookmark(Bookmark bookmark) {
        try {
            TransactionManager.callInTransaction(bookmarkDao.getConnectionSource(), PurpleBookmarkUpdateCallable.create(this, bookmark));
        } catch (SQLException e) {
            logger.error("Error: {}", e.getMessage(), e);
        }
    }

    /**
     * Deletes the given bookmark and its thumbnail file; returns whether the bookmark was deleted.
     */
    @Override
    public boolean deleteBookmark(Bookmark bookmark) {
        boolean result = false;
        try {
            result = TransactionManager.callInTransaction(bookmarkDao.getConnectionSource(), PurpleBookmarkRemoveCallable.create(this, bookmark));
        } catch (SQLException e) {
            logger.error("Error: {}", e.getMessage(), e);
        }
        // Also false when the transaction throws a SQLException.
        return result;
    }

    /**
     * Deletes all bookmarks for the given content id; returns whether all of them were deleted.
     */
    @Override
    public boolean deleteBookmarks(String contentId) {
        boolean allDeleted = false;
        try {
            allDeleted = TransactionManager.callInTransaction(bookmarkDao.getConnectionSource(), PurpleBookmarkByIdCallable.create(this, contentId));
        } catch (SQLException e) {
            logger.error("Error: {}", e, e);
        }
        // False when the transaction throws a SQLException.
        return allDeleted;
    }

    /**
     * Deletes all bookmarks for the given content id and page; returns whether all of them were deleted.
     */
    @Override
    public boolean deleteBookmarksForPage(String contentId, int page) {
        boolean allDeleted = false;
        try {
            allDeleted = TransactionManager.callInTransaction(bookmarkDao.getConnectionSource(), PurpleBookmarkByIdAndPageCallable.create(this, contentId, page));
        } catch (SQLException e) {
            logger.error("Error: {}", e, e);
        }
        // False when the transaction throws a SQLException.
        return allDeleted;
    }

    /**
     * Returns a new instance each time.
     */
    @Override
    public Bookmark getCurrentBookmark() {
        return new PurpleBookmark();
    }

    /**
     * Gets an observable which emits the time of the last change of the bookmarks.
     */
    @Override
    public Observable<Long> observeLastChangeTime() {
        // If nothing was ever stored, the current time is returned. The value is read when this
        // method is called, not on subscription.
        return Observable.just(persistentDataService.getLong(PREF_BOOKMARK_LAST_MODIFIED, System.currentTimeMillis()));
    }

    @Override
    public void addListener(BookmarkListener bookmarkListener) {
        listeners.add(bookmarkListener);
    }

    @Override
    public void removeListener(BookmarkListener bookmarkListener) {
        listeners.remove(bookmarkListener);
    }

    private <T> Dao<T, Long> createDao(Class<T> clazz) {
        try {
            return databaseHelper.getDao(clazz);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    final File getThumbnailDirectory() {
        File filesDir = context.getFilesDir();
        File thumbnailDirectory = new File(filesDir, "bookmarks");
        // mkdirs returns false when the directory already exists, so isDirectory covers that case.
        // The path is returned even when creation fails.
        boolean success = thumbnailDirectory.mkdirs() || thumbnailDirectory.isDirectory();
        if (!success) {
            logger.warn("Could not create bookmark thumbnails directory");
        }
        return thumbnailDirectory;
    }


    /**
     * This method is used to check and indicate if the user has created bookmarks or not.
     */
    final void updateHasBookmarksFlag() {
        try {
            // Counts every row, so any stored bookmark sets the flag.
            final boolean hasBookmarks = bookmarkDao.countOf() > 0L;
            trackingManager.setEnabled("HAS_BOOKMARKS", hasBookmarks);
        } catch (SQLException e) {
            // On failure the flag keeps its previous value; the error is only logged at debug
            // level.
            logger.debug("Error updating user attribute: {}", e);
        }
    }

    final void notifyChanged() {
        // The timestamp is written before listeners run, so observeLastChangeTime already sees the new time
        // inside onChanged.
        persistentDataService.putLong(PREF_BOOKMARK_LAST_MODIFIED, System.currentTimeMillis());
        for (BookmarkManager.BookmarkListener listener : listeners) {
            listener.onChanged();
        }
    }
}
