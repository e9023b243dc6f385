/*
 * Maps an XML contentBundle element onto a resource record with an optional bundle id and page
 * count, and makes it Parcelable. Both equals and hashCode fold in the superclass result before
 * the two own fields, so inherited state counts toward identity. The Parcel constructor mirrors
 * writeToParcel field for field: superclass data, then the id string, then the page int.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "contentBundle", strict = false)
public class ContentBundleDto extends ResourceDto {

    public static final String CONTENT_BUNDLE_ID = "contentBundleId";
    public static final String NUMER_OF_PAGES = "numberOfPages";

    @Attribute(name = CONTENT_BUNDLE_ID, required = false)
    protected String mContentBundleId;

    /**
     * An int field, so a missing attribute leaves it at 0; a value of 0 cannot tell a missing
     * count from a bundle with zero pages.
     */
    @Attribute(name = NUMER_OF_PAGES, required = false)
    protected int mNumberOfPages;

    public ContentBundleDto() {
    }


    public String getContentBundleId() {
        return mContentBundleId;
    }

    public void setContentBundleId(String contentBundleId) {
        this.mContentBundleId = contentBundleId;
    }

    public int getNumberOfPages() {
        return mNumberOfPages;
    }

    public void setNumberOfPages(int numberOfPages) {
        this.mNumberOfPages = numberOfPages;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The superclass comparison runs before the own fields, so bundles that differ only in
        // inherited state are unequal.
        if (o == null || getClass() != o.getClass() || !super.equals(o)) {
            return false;
        }

        ContentBundleDto that = (ContentBundleDto) o;

        return mNumberOfPages == that.mNumberOfPages &&
                (mContentBundleId != null ? mContentBundleId.equals(that.mContentBundleId) : that.mContentBundleId == null);
    }

    @Override
    public int hashCode() {
        // Example: with a superclass hash h, a null id and 3 pages, result = 31 * (31 * h + 0) + 3
        // = 961h + 3.
        int result = super.hashCode();
        result = 31 * result + (mContentBundleId != null ? mContentBundleId.hashCode() : 0);
        result = 31 * result + mNumberOfPages;
        return result;
    }

    // # Parcelable Methods ###########################################################################

    public static final Parcelable.Creator<ContentBundleDto> CREATOR = new Parcelable.Creator<ContentBundleDto>() {
        @Override
        public ContentBundleDto createFromParcel(Parcel source) {
            return createContentBundleFromParcel(source);
        }

        @Override
        public ContentBundleDto[] newArray(int size) {
            return createContentBundleArray(size);
        }

        public ContentBundleDto createContentBundleFromParcel(Parcel source) {
            return new ContentBundleDto(source);
        }

        public ContentBundleDto[] createContentBundleArray(int size) {
            return new ContentBundleDto[size];
        }
    };

    /**
     * Protected rather than private, so subclasses can chain their own Parcel constructors through
     * it; it consumes the superclass data first, then the string and the int, in the order
     * writeToParcel wrote them.
     */
    protected ContentBundleDto(Parcel in) {
        super(in);
        mContentBundleId = in.readString();
        mNumberOfPages = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mContentBundleId);
        dest.writeInt(mNumberOfPages);
    }

}
