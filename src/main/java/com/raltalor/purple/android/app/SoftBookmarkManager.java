package com.raltalor.purple.android.app;

import javax.annotation.Nullable;

import rx.Completable;
import rx.Single;

/**
 * This mixes direct calls with Rx types: save, load and removeBookmark return plain results, while
 * clearing and saving the last content id return Completables. loadBookmark may return null.
 */
public interface SoftBookmarkManager {

    /**
     * Get the last content id.
     *
     * @return id Unique id of the last content
     */
    Single<String> getLastContentId();

    /**
     * Save a bookmark with given id and data.
     *
     * @param id
     *     Unique id associated with bookmark
     * @param data
     *     Content to be stored in bookmark
     */
    void saveBookmark(String id, byte[] data);

    /**
     * Get saved bookmark by id and return data.
     *
     * @param id
     *     Unique id associated with bookmark
     *
     * @return Content stored in bookmark as byte array
     */
    @Nullable
    byte[] loadBookmark(String id);

    /**
     * Removes the last content id.
     */
    Completable clearLastContentId();

    /**
     * remove bookmark with given id.
     *
     * @param id
     *     Unique id associated with bookmark
     */
    void removeBookmark(String id);

    /**
     * Store the given id as the last content id asynchronously.
     *
     * @param id
     *     Unique id associated with bookmark
     */
    Completable saveLastContentId(String id);

    /**
     * Called after the stored bookmarks change; the listener receives no details of what changed.
     */
    interface SoftBookmarkListener {

        /**
         * Called when the bookmarks have been changed.
         */
        void onBookmarksChanged();

    }
}
