/*
 * Holds a publication's table-of-contents settings, whether page labels show and which TocStyle
 * applies, read from XML and passed as a Parcelable. PublicationDto builds a default instance
 * through the protected two-argument constructor. When parcelled, the flag travels as a byte and
 * the style as its ordinal, with -1 for null.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltalor.purple.android.kiosk.purple.model.TocStyle;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * DTO model element for XML deserialization to model toc settings.
 */
@Root(name = "tocSettings", strict = false)
public class TocSettingsDto implements Parcelable {

    public static final String TOC_PAGE_LABELS_ENABLED = "pageLabelsEnabled";

    public static final String TOC_STYLE = "style";

    /**
     * Because the attribute is optional, a tocSettings element without it leaves page labels
     * disabled, even though PublicationDto's default instance enables them.
     */
    @Attribute(name = TOC_PAGE_LABELS_ENABLED, required = false)
    protected boolean mTocPageLabelsEnabled;

    /**
     * An absent style attribute leaves this null, which equals, hashCode and the Parcel code all
     * handle.
     */
    @Attribute(name = TOC_STYLE, required = false)
    protected TocStyle mTocStyle;

    public TocSettingsDto() {
    }

    /**
     * PublicationDto, in the same package, uses this constructor to build its default settings
     * when the XML has no tocSettings element.
     */
    protected TocSettingsDto(final boolean tocPageLabelsEnabled, final TocStyle tocStyle) {
        this.mTocPageLabelsEnabled = tocPageLabelsEnabled;
        this.mTocStyle = tocStyle;
    }

    public boolean isTocPageLabelsEnabled() {
        return mTocPageLabelsEnabled;
    }

    public void setTocPageLabelsEnabled(boolean tocPageLabelsEnabled) {
        this.mTocPageLabelsEnabled = tocPageLabelsEnabled;
    }

    public TocStyle getTocStyle() {
        return mTocStyle;
    }

    public void setTocStyle(TocStyle mTocStyle) {
        this.mTocStyle = mTocStyle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TocSettingsDto that = (TocSettingsDto) o;

        return mTocPageLabelsEnabled == that.mTocPageLabelsEnabled
                && mTocStyle == that.mTocStyle;
    }

    @Override
    public int hashCode() {
        int result = (mTocPageLabelsEnabled ? 1 : 0);
        result = 31 * result + (mTocStyle != null ? mTocStyle.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mTocPageLabelsEnabled ? 1 : 0));
        // The style travels as its ordinal, or as -1 when it is null.
        dest.writeInt(mTocStyle == null ? -1 : mTocStyle.ordinal());
    }

    protected TocSettingsDto(Parcel in) {
        mTocPageLabelsEnabled = in.readByte() != 0;
        final int tmpTocStyle = in.readInt();
        // The stored int maps back by position: for example, 0 becomes TocStyle.values()[0] and -1
        // becomes null, so changing the order of the enum's constants changes how stored values
        // decode.
        mTocStyle = tmpTocStyle == -1 ? null : TocStyle.values()[tmpTocStyle];
    }

    /**
     * Android uses this creator when PublicationDto reads its settings back with readParcelable.
     */
    public static final Parcelable.Creator<TocSettingsDto> CREATOR =
            new Parcelable.Creator<TocSettingsDto>() {
                @Override
                public TocSettingsDto createFromParcel(final Parcel in) {
                    return new TocSettingsDto(in);
                }

                @Override
                public TocSettingsDto[] newArray(final int size) {
                    return new TocSettingsDto[size];
                }
            };
}
