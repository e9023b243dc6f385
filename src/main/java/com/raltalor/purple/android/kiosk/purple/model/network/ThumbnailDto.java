/*
 * Holds one thumbnail, a kind and a URL, read from XML and passed between components as a
 * Parcelable. Both are written and read as two strings, in the same order.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "thumbnail", strict = false)
public class ThumbnailDto implements Parcelable {

    public static final String KIND = "kind";

    public static final String URL = "url";

    /**
     * Kind and url are required attributes, so a thumbnail element missing either makes
     * deserialization fail.
     */
    @Attribute(name = KIND)
    protected String mKind;

    @Attribute(name = URL)
    protected String mUrl;

    public ThumbnailDto() { }

    public String getKind() {
        return mKind;
    }

    public void setKind(final String kind) {
        this.mKind = kind;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(final String url) {
        this.mUrl = url;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final ThumbnailDto that = (ThumbnailDto) o;

        // Two thumbnails are equal when both strings match, with null matching only null.
        return (mKind != null ? mKind.equals(that.mKind) : that.mKind == null)
                && (mUrl != null ? mUrl.equals(that.mUrl) : that.mUrl == null);
    }

    @Override
    public int hashCode() {
        int result = mKind != null ? mKind.hashCode() : 0;
        result = 31 * result + (mUrl != null ? mUrl.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mKind);
        dest.writeString(mUrl);
    }

    /**
     * Reads kind then url, the order writeToParcel writes them.
     */
    protected ThumbnailDto(final Parcel in) {
        mKind = in.readString();
        mUrl = in.readString();
    }

    public static final Parcelable.Creator<ThumbnailDto> CREATOR =
            new Parcelable.Creator<ThumbnailDto>() {
                @Override
                public ThumbnailDto createFromParcel(final Parcel in) {
                    return new ThumbnailDto(in);
                }

                @Override
                public ThumbnailDto[] newArray(final int size) {
                    return new ThumbnailDto[size];
                }
            };
}
