/*
 * Maps the sharing element of content XML onto two optional strings and passes them between
 * components as a Parcel. Simple XML fills the fields. With strict = false, unknown child elements
 * are ignored, and a missing element leaves its field null.
 */
package com.raltalor.purple.android.commons.bundle;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Model class for the {@code sharing} element of a {@link Content}: the URL and the text to share
 * for it.
 */
@Root(strict = false)
public class SharingProperties
    implements Parcelable {

    /**
     * Android finds this field by name to rebuild instances; it delegates to the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<SharingProperties> CREATOR = new Creator<SharingProperties>() {
        @Override
        public SharingProperties createFromParcel(final Parcel source) {
            return new SharingProperties(source);
        }

        @Override
        public SharingProperties[] newArray(final int size) {
            return new SharingProperties[size];
        }
    };

    /**
     * Read from the externalURL child element; it stays null when that element is absent.
     */
    @Element(name = "externalURL", required = false)
    private String mExternalUrl;

    @Element(name = "text", required = false)
    private String mText;

    /**
     * Used when the object is built without a Parcel, as by the XML reader or by callers that then
     * use the setters.
     */
    public SharingProperties() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    private SharingProperties(final Parcel c) {
        mExternalUrl = c.readString();
        mText = c.readString();
    }

    public String getExternalUrl() {
        return mExternalUrl;
    }

    public void setExternalUrl(final String externalUrl) {
        mExternalUrl = externalUrl;
    }

    public String getText() {
        return mText;
    }

    public void setText(final String text) {
        mText = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the URL before the text; changing this order alone would swap the two values on
     * reading.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mExternalUrl);
        dest.writeString(mText);
    }
}
