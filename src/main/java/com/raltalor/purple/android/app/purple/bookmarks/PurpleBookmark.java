/*
 * Represents one bookmark both as a row of the OrmLite table bookmarks and as a Parcelable. Each
 * annotated field maps to a column; the thumbnail bitmap has no column and is not written to the
 * parcel. writeToParcel and the private Parcel constructor must use the same field order. getState
 * and setState copy the state bytes.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.raltalor.purple.android.app.bookmarks.Bookmark;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Bookmark implementation using OrmLite for persistence.
 */
@DatabaseTable(tableName = "bookmarks")
public class PurpleBookmark implements Bookmark {

    /**
     * Filled in by the database on insert. It is a Long, so a bookmark not yet stored holds null,
     * which writeValue and readValue carry through a parcel.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private Long mId;

    @DatabaseField(columnName = "content_id")
    private String mContentId;

    @DatabaseField(columnName = "content_name")
    private String mContentName;

    @DatabaseField(columnName = "section")
    private String mSection;

    @DatabaseField(columnName = "title")
    private String mTitle;

    @DatabaseField(columnName = "page")
    private int mPageIndex;

    @DatabaseField(columnName = "page_label")
    private String mPageLabel;

    @DatabaseField(columnName = "note")
    private String mNote;

    @DatabaseField(columnName = "thumbnail_path")
    private String mThumbnailPath;

    @DatabaseField(columnName = "presenter")
    private String mPresenter;

    /**
     * Starts as an empty array, so a new bookmark writes length 0 and no bytes to a parcel.
     */
    @DatabaseField(columnName = "state", dataType = DataType.BYTE_ARRAY)
    private byte[] mState = ArrayUtils.EMPTY_BYTE_ARRAY;

    /**
     * Not persisted and not parcelled, so after a database load or a parcel round trip it is null
     * until setThumbnail.
     */
    private Bitmap thumbnail;

    public PurpleBookmark() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. A Parcel holds no field names,
     * so changing one side alone shifts every later field.
     */
    private PurpleBookmark(Parcel src) {
        mId = (Long) src.readValue(Long.class.getClassLoader());
        mContentId = src.readString();
        mContentName = src.readString();
        mSection = src.readString();
        mTitle = src.readString();
        mPageIndex = src.readInt();
        mPageLabel = src.readString();
        mNote = src.readString();
        mThumbnailPath = src.readString();
        mPresenter = src.readString();
        // The length written first sizes the array, and readByteArray then fills it; for a 3-byte
        // state, writeToParcel writes 3 and then those 3 bytes.
        mState = new byte[src.readInt()];
        src.readByteArray(mState);
    }

    @Override
    public void setContentId(String contentId) {
        mContentId = contentId;
    }

    @Override
    public String getContentId() {
        return mContentId;
    }

    @Override
    public String getContentName() {
        return mContentName;
    }

    @Override
    public void setContentName(String contentName) {
        mContentName = contentName;
    }

    @Override
    public String getSection() {
        return mSection;
    }

    @Override
    public void setSection(String section) {
        mSection = section;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public int getPageIndex() {
        return mPageIndex;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        mPageIndex = pageIndex;
    }

    @Override
    public String getPageLabel() {
        return mPageLabel;
    }

    @Override
    public void setPageLabel(String pageLabel) {
        mPageLabel = pageLabel;
    }

    @Override
    public String getNote() {
        return mNote;
    }

    @Override
    public String getThumbnailPath() {
        return mThumbnailPath;
    }

    @Override
    public void setThumbnailPath(String thumbnailPath) {
        mThumbnailPath = thumbnailPath;
    }

    @Override
    public Bitmap getThumbnail() {
        return thumbnail;
    }

    @Override
    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public String getPresenter() {
        return mPresenter;
    }

    @Override
    public void setPresenter(String presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setState(byte[] state) {
        // Stores a copy, so later changes to the caller's array do not reach this bookmark.
        mState = ArrayUtils.clone(state);
    }

    @Override
    public byte[] getState() {
        // Returns a copy, so callers cannot change the stored state through the result.
        return ArrayUtils.clone(mState);
    }

    @Override
    public int describeContents() {
        // 0, as no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mId);
        dest.writeString(mContentId);
        dest.writeString(mContentName);
        dest.writeString(mSection);
        dest.writeString(mTitle);
        dest.writeInt(mPageIndex);
        dest.writeString(mPageLabel);
        dest.writeString(mNote);
        dest.writeString(mThumbnailPath);
        dest.writeString(mPresenter);
        dest.writeInt(mState.length);
        dest.writeByteArray(mState);
    }

    /**
     * Typed as Bookmark, so code reading a Bookmark through this creator gets a PurpleBookmark
     * built by the private constructor.
     */
    public static final Parcelable.Creator<Bookmark> CREATOR = new Parcelable.Creator<Bookmark>() {
        @Override
        public Bookmark createFromParcel(Parcel source) {
            return new PurpleBookmark(source);
        }

        @Override
        public Bookmark[] newArray(int size) {
            return new Bookmark[size];
        }
    };
}
