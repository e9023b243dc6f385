/*
 * Base for objects that carry display data: a name, display name, description, locale, thumbnail
 * URL and list of thumbnails, all read by Simple XML from a displayData child element. ProductDto
 * extends the Parcel format by calling the Parcel constructor and writeToParcel here first and
 * then handling its own field, so these six fields lead its parcel. equals and hashCode use all
 * six fields together with the exact runtime class.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

public abstract class NamedDisplayDto implements Parcelable {
    public final static String DISPLAY_NAME = "displayName";
    public final static String THUMBNAIL_URL = "thumbnailURL";
    public final static String DISPLAY_DESCRIPTION = "displayDescription";
    public final static String LOCALE = "locale";
    public final static String NAME = "name";
    public static final String DISPLAY_DATA = "displayData";

    @Attribute(name = DISPLAY_DESCRIPTION, required = false)
    @Path(DISPLAY_DATA)
    protected String mDisplayDescription;

    @Attribute(name = DISPLAY_NAME)
    @Path(DISPLAY_DATA)
    protected String mDisplayName;

    @Attribute(name = NAME)
    @Path(DISPLAY_DATA)
    protected String mName;

    @Attribute(name = LOCALE, required = false)
    @Path(DISPLAY_DATA)
    protected String mLocale;

    @Attribute(name = THUMBNAIL_URL)
    @Path(DISPLAY_DATA)
    protected String mThumbnailUrl;

    /**
     * Inline thumbnail children inside displayData, with no wrapping list element; the list may be
     * absent.
     */
    @ElementList(inline = true, name = "thumbnail", required = false)
    @Path(DISPLAY_DATA)
    private List<ThumbnailDto> mThumbnails = new ArrayList<ThumbnailDto>();

    protected NamedDisplayDto() {
    }

    /**
     * Reads the five strings and then the thumbnail list in the order writeToParcel writes them;
     * createTypedArrayList builds a new list that replaces the one from the field initializer.
     */
    protected NamedDisplayDto(final Parcel in) {
        this.mDisplayDescription = in.readString();
        this.mDisplayName = in.readString();
        this.mName = in.readString();
        this.mLocale = in.readString();
        this.mThumbnailUrl = in.readString();
        this.mThumbnails = in.createTypedArrayList(ThumbnailDto.CREATOR);
    }

    public String getDisplayDescription() {
        return this.mDisplayDescription;
    }

    public void setDisplayDescription(final String displayDescription) {
        this.mDisplayDescription = displayDescription;
    }

    public String getDisplayName() {
        return this.mDisplayName;
    }

    public void setDisplayName(final String displayName) {
        this.mDisplayName = displayName;
    }

    public String getName() {
        return this.mName;
    }

    public void setName(final String name) {
        this.mName = name;
    }

    public String getLocale() {
        return this.mLocale;
    }

    public void setLocale(final String locale) {
        this.mLocale = locale;
    }

    public String getThumbnailUrl() {
        return this.mThumbnailUrl;
    }

    public void setThumbnailUrl(final String cover) {
        this.mThumbnailUrl = cover;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this object, unlike the copying
     * list getters in BaseContentDto.
     */
    public List<ThumbnailDto> getThumbnails() {
        return this.mThumbnails;
    }

    public void setThumbnails(final List<ThumbnailDto> thumbnails) {
        this.mThumbnails = thumbnails;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Comparing with getClass rather than instanceof means objects of different subclasses are
        // never equal, even when their field values match.
        if (o == null || getClass() != o.getClass())
            return false;

        NamedDisplayDto that = (NamedDisplayDto) o;

        if (mDisplayDescription != null ? !mDisplayDescription.equals(that.mDisplayDescription) : that.mDisplayDescription != null)
            return false;
        if (mDisplayName != null ? !mDisplayName.equals(that.mDisplayName) : that.mDisplayName != null)
            return false;
        if (mName != null ? !mName.equals(that.mName) : that.mName != null)
            return false;
        if (mLocale != null ? !mLocale.equals(that.mLocale) : that.mLocale != null)
            return false;
        if (mThumbnailUrl != null ? !mThumbnailUrl.equals(that.mThumbnailUrl) : that.mThumbnailUrl != null)
            return false;
        return mThumbnails != null ? mThumbnails.equals(that.mThumbnails) : that.mThumbnails == null;
    }

    @Override
    public int hashCode() {
        int result = mDisplayDescription != null ? mDisplayDescription.hashCode() : 0;
        result = 31 * result + (mDisplayName != null ? mDisplayName.hashCode() : 0);
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mLocale != null ? mLocale.hashCode() : 0);
        result = 31 * result + (mThumbnailUrl != null ? mThumbnailUrl.hashCode() : 0);
        result = 31 * result + (mThumbnails != null ? mThumbnails.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.mDisplayDescription);
        dest.writeString(this.mDisplayName);
        dest.writeString(this.mName);
        dest.writeString(this.mLocale);
        dest.writeString(this.mThumbnailUrl);
        // The thumbnail list follows the five strings, matching the read order in the Parcel
        // constructor.
        dest.writeTypedList(this.mThumbnails);
    }
}
