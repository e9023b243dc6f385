/*
 * Defines one saved bookmark as get/set pairs for its content id and name, section, title,
 * presenter, page index and page label, a thumbnail held either as a Bitmap or as a path, and an
 * opaque byte-array state. It can be read back through getNote.
 */
package com.raltalor.purple.android.app.bookmarks;

import android.graphics.Bitmap;
import android.os.Parcelable;

/**
 * Extends Parcelable so bookmarks can travel in Intents and Bundles.
 */
public interface Bookmark extends Parcelable {
    String getContentId();

    void setPageIndex(int pageIndex);

    void setThumbnail(Bitmap thumbnail);

    void setContentId(String contentId);

    void setState(byte[] state);

    String getContentName();

    void setContentName(String contentName);

    String getSection();

    void setSection(String section);

    String getTitle();

    void setTitle(String title);

    int getPageIndex();

    void setPageLabel(String pageLabel);

    String getPageLabel();

    void setThumbnailPath(String thumbnailPath);

    String getNote();

    void setPresenter(String presenter);

    String getThumbnailPath();

    Bitmap getThumbnail();

    String getPresenter();

    byte[] getState();
}
