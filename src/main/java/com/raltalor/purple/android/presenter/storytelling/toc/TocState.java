/*
 * Immutable set of table-of-contents display options: cover, page number, thumbnail and section
 * flags plus a TocStyle. It is Parcelable so it can cross Android component boundaries.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, four
 * booleans as bytes and then the style as an int.
 */
package com.raltalor.purple.android.presenter.storytelling.toc;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltalor.purple.android.kiosk.purple.model.TocStyle;

public class TocState implements Parcelable {

    private final boolean showCover;

    private final boolean showPageNumber;

    private final boolean showThumbnail;

    private final boolean showSectionInfo;

    private final TocStyle tocStyle;

    public TocState(final boolean showCover, final boolean showPageNumber,
                    final boolean showThumbnail, final boolean showSectionInfo,
                    final TocStyle tocStyle) {
        this.showCover = showCover;
        this.showPageNumber = showPageNumber;
        this.showThumbnail = showThumbnail;
        this.showSectionInfo = showSectionInfo;
        this.tocStyle = tocStyle;
    }

    public boolean isShowCover() {
        return showCover;
    }

    public boolean isShowPageNumber() {
        return showPageNumber;
    }

    public boolean isShowThumbnail() {
        return showThumbnail;
    }

    public boolean isShowSectionInfo() {
        return showSectionInfo;
    }

    public TocStyle getTocStyle() {
        return tocStyle;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone shifts
     * every later field.
     */
    protected TocState(final Parcel in) {
        this.showCover = in.readByte() != 0;
        this.showPageNumber = in.readByte() != 0;
        this.showThumbnail = in.readByte() != 0;
        this.showSectionInfo = in.readByte() != 0;
        final int tmpTocStyle = in.readInt();
        // -1 stands for a null style, and any other value is an ordinal, so 1 becomes
        // TocStyle.values()[1]; decoding depends on the enum's declaration order.
        this.tocStyle = tmpTocStyle == -1 ? null : TocStyle.values()[tmpTocStyle];
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Each boolean is written as 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.showCover ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showPageNumber ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showThumbnail ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showSectionInfo ? (byte) 1 : (byte) 0);
        dest.writeInt(this.tocStyle == null ? -1 : this.tocStyle.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator required by the Parcelable contract; newArray only allocates an empty array of the
     * requested size.
     */
    public static final Creator<TocState> CREATOR = new Creator<TocState>() {
        @Override
        public TocState createFromParcel(final Parcel source) {
            return new TocState(source);
        }

        @Override
        public TocState[] newArray(final int size) {
            return new TocState[size];
        }
    };
}
