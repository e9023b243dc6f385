/*
 * Base for resources mapped from XML, with a required version and content length and an optional
 * URL. Subclasses supply the Parcel creator. The protected Parcel constructor and writeToParcel
 * here handle the three fields in the order version, URL, length.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Attribute;

/**
 * Abstract base class for a resource with a version, an optional URL and a content length.
 */
public abstract class ResourceDto implements Parcelable {

    public final static String VERSION = "version";
    public final static String URL = "url";
    public final static String CONTENT_LENGTH = "contentLength";

    /**
     * version and contentLength must be present as attributes; url may be missing.
     */
    @Attribute(name = VERSION)
    protected int mVersion;

    @Attribute(name = URL, required = false)
    protected String mUrl;

    @Attribute(name = CONTENT_LENGTH)
    protected long mContentLength;

    protected ResourceDto() {
    }

    public int getVersion() {
        return this.mVersion;
    }

    public void setVersion(final int version) {
        this.mVersion = version;
    }

    public String getUrl() {
        return this.mUrl;
    }

    public void setUrl(final String url) {
        this.mUrl = url;
    }

    public long getContentLength() {
        return this.mContentLength;
    }

    public void setContentLength(final long contentLength) {
        this.mContentLength = contentLength;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Comparing runtime classes keeps resources of different subclasses, such as a content
        // bundle and an asset with equal fields, from counting as equal.
        if (o == null || getClass() != o.getClass())
            return false;

        ResourceDto that = (ResourceDto) o;

        if (mVersion != that.mVersion)
            return false;
        if (mContentLength != that.mContentLength)
            return false;
        return mUrl != null ? mUrl.equals(that.mUrl) : that.mUrl == null;
    }

    @Override
    public int hashCode() {
        int result = mVersion;
        result = 31 * result + (mUrl != null ? mUrl.hashCode() : 0);
        // The long length is folded into an int by XORing its upper and lower 32 bits; a length of
        // 5 gives 5 ^ 0 = 5.
        result = 31 * result + (int) (mContentLength ^ (mContentLength >>> 32));
        return result;
    }

    /**
     * Reads version, URL and length in the order writeToParcel writes them; any fields a subclass
     * adds must follow these three.
     */
    protected ResourceDto(final Parcel in) {
        this.mVersion = in.readInt();
        this.mUrl = in.readString();
        this.mContentLength = in.readLong();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.mVersion);
        dest.writeString(this.mUrl);
        dest.writeLong(this.mContentLength);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
