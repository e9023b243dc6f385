/*
 * Persists a bookmark through the manager's DAO. If the source item carries a thumbnail, a copy
 * scaled to a third of its size is first written as a PNG under the manager's thumbnail directory,
 * and its path is stored on the entity. An added event is then tracked for the item, the
 * has-bookmarks flag is updated and listeners are notified.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.raltalor.purple.android.app.bookmarks.Bookmark;
import com.raltalor.purple.android.app.purple.tracking.events.BookmarkAddedEvent;
import com.raltalor.purple.android.commons.ui.MiscUtils;

import java.io.File;
import java.util.concurrent.Callable;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.RandomStringUtils;

final class PurpleBookmarkSaveCallable implements Callable<Void> {

    private final PurpleBookmarkManager manager;

    private final Bookmark item;

    private final PurpleBookmark bookmark;

    private PurpleBookmarkSaveCallable(PurpleBookmarkManager manager, Bookmark item, PurpleBookmark bookmark) {
        this.manager = manager;
        this.item = item;
        this.bookmark = bookmark;
    }

    public static Callable<Void> create(PurpleBookmarkManager manager, Bookmark item, PurpleBookmark bookmark) {
        return new PurpleBookmarkSaveCallable(manager, item, bookmark);
    }

    @Override
    public Void call() throws Exception {
        // The file name is five random letters plus .png. Only a File object is built here;
        // nothing is written unless a thumbnail exists.
        File thumbnailFile = new File(manager.getThumbnailDirectory(), RandomStringUtils.randomAlphabetic(5).concat(".png"));
        if (item.getThumbnail() != null) {
            // store the thumbnail scaled down to a third of its size
            Matrix matrix = new Matrix();
            Bitmap thumbnail = item.getThumbnail();
            int width = thumbnail.getWidth();
            int height = thumbnail.getHeight();
            // Maps the full bitmap onto a rectangle a third of its size, for example 900x600 to
            // 300x200, and createBitmap filters while resampling.
            matrix.setRectToRect(new RectF(0.0F, 0.0F, width, height),
                    new RectF(0.0F, 0.0F, width / 3.0F, height / 3.0F), Matrix.ScaleToFit.CENTER);
            Bitmap scaledThumbnail = Bitmap.createBitmap(thumbnail, 0, 0, width, height, matrix, true);
            FileUtils.writeByteArrayToFile(thumbnailFile, MiscUtils.bitmapToPngBytes(scaledThumbnail));
            // Only set when a thumbnail was written; without one the entity keeps its existing
            // path.
            bookmark.setThumbnailPath(thumbnailFile.getAbsolutePath());
            // Frees the scaled copy once its bytes are on disk. The item's original thumbnail is
            // not recycled.
            scaledThumbnail.recycle();
        }
        // createOrUpdate inserts or updates depending on whether the id already exists, so saving
        // an existing bookmark overwrites its row.
        manager.bookmarkDao.createOrUpdate(bookmark);
        manager.trackingManager.trackAppEvent(new BookmarkAddedEvent(item));
        manager.updateHasBookmarksFlag();
        manager.notifyChanged();
        return null;
    }

}
