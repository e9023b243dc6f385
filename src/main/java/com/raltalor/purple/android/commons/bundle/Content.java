/*
 * Holds one content entry of a bundle index and carries it across Android parcels. Simple XML
 * fills the annotated fields from the attributes and child elements of a content element.
 * Parceling writes all nineteen fields in a fixed order in writeToParcel, and the private Parcel
 * constructor reads them back in exactly that order, so the two must always be changed together.
 * The three locale maps are copied when set and handed out only as read-only views.
 */
package com.raltalor.purple.android.commons.bundle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

/**
 * Model class for a {@code content} item from the {@link Index} of a
 * Content Bundle.
 */
@Root(strict = false)
public class Content
    implements Parcelable {

    /**
     * Parcel readers rebuild instances through this creator, for example Index reading its typed
     * list of contents. The two extra helper methods only delegate to the private constructor and
     * to plain array allocation.
     */
    public static final Parcelable.Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(final Parcel source) {
            return createContent(source);
        }

        @Override
        public Content[] newArray(final int size) {
            return newContentArray(size);
        }

        public Content createContent(final Parcel c) {
            return new Content(c);
        }

        public Content[] newContentArray(final int size) {
            return new Content[size];
        }
    };

    /**
     * The attributes marked required make Simple XML reject a content element that lacks uuid,
     * targetURL, targetUTI, pageIndex or pageNumber; the optional ones simply keep their field
     * defaults when they are absent.
     */
    @Attribute(name = "uuid", required = true)
    private String mId;

    @Attribute(name = "alias", required = false)
    private String mAlias;

    @Attribute(name = "targetURL", required = true)
    private String mTargetUrl;

    @Attribute(name = "targetUTI", required = true)
    private String mTargetUti;

    @Attribute(name = "pageIndex", required = true)
    private int mPageIndex;

    @Attribute(name = "pageNumber", required = true)
    private int mPageNumber;

    /**
     * This field is a boxed Integer so a missing pageCount attribute stays null instead of
     * becoming 0. The parcel code uses writeValue and readValue so that the null survives the
     * round trip.
     */
    @Attribute(name = "pageCount", required = false)
    private Integer mPageCount;

    @Attribute(name = "pageLabel", required = false)
    private String mPageLabel;

    /**
     * The optional boolean flags fall back to false when their attribute is absent.
     */
    @Attribute(name = "isPreviewContent", required = false)
    private boolean mIsPreviewContent;

    @Attribute(name = "placeholder", required = false)
    private boolean mPlaceholder;

    @Attribute(name = "excludeFromPaging", required = false)
    private boolean mExcludeFromPaging;

    /**
     * Each inline child such as a title element with locale "de" and text "Titel" becomes one map
     * entry, "de" mapped to "Titel". The map starts out empty and non-null because the parcel
     * constructor's readMap adds entries into the existing instance.
     */
    @ElementMap(entry = "section", key = "locale", attribute = true, inline = true, required = false)
    private Map<String, String> mSections = new HashMap<>();

    @ElementMap(entry = "title", key = "locale", attribute = true, inline = true, required = false)
    private Map<String, String> mTitles = new HashMap<>();

    @ElementMap(entry = "description", key = "locale", attribute = true, inline = true, required = false)
    private Map<String, String> mDescriptions = new HashMap<>();

    @Element(name = "thumbnailURL", required = false)
    private String mThumbnailUrl;

    @Element(name = "posterURL", required = false)
    private String mPosterUrl;

    @Element(name = "contentsFitStrategy", required = false)
    private String mContentsFitStrategy;

    @Element(name = "sharing", required = false)
    private SharingProperties mSharing;

    @Element(name = "customData", required = false)
    private String mCustomData;

    /**
     * Simple XML creates instances through this no-argument constructor and then fills in the
     * annotated fields.
     */
    public Content() {
    }

    /**
     * The fields are read in the same order writeToParcel wrote them; any mismatch shifts every
     * later read onto the wrong data.
     */
    private Content(final Parcel c) {
        mId = c.readString();
        mAlias = c.readString();
        mTargetUrl = c.readString();
        mTargetUti = c.readString();
        mPageIndex = c.readInt();
        mPageNumber = c.readInt();
        // readValue returns null when writeValue was given null, so an absent page count stays
        // absent.
        mPageCount = (Integer) c.readValue(Integer.class.getClassLoader());
        mPageLabel = c.readString();
        // Booleans travel as single bytes, and any nonzero byte reads back as true.
        mIsPreviewContent = c.readByte() != 0;
        mPlaceholder = c.readByte() != 0;
        mExcludeFromPaging = c.readByte() != 0;
        // readMap adds the entries into the HashMaps created by the field initialisers rather than
        // replacing them.
        c.readMap(mSections, String.class.getClassLoader());
        c.readMap(mTitles, String.class.getClassLoader());
        c.readMap(mDescriptions, String.class.getClassLoader());
        mThumbnailUrl = c.readString();
        mPosterUrl = c.readString();
        mContentsFitStrategy = c.readString();
        // readParcelable returns null when a null sharing value was written, so an absent sharing
        // element is preserved.
        mSharing = c.readParcelable(SharingProperties.class.getClassLoader());
        mCustomData = c.readString();
    }

    public String getId() {
        return mId;
    }

    public void setId(final String id) {
        mId = id;
    }

    /**
     * @return The alias for this content element (may be {@code null})
     */
    public String getAlias() {
        return mAlias;
    }

    public void setAlias(final String alias) {
        mAlias = alias;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public void setTargetUrl(final String targetUrl) {
        mTargetUrl = targetUrl;
    }

    public String getTargetUti() {
        return mTargetUti;
    }

    public void setTargetUti(final String targetUti) {
        mTargetUti = targetUti;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public void setPageIndex(final int pageIndex) {
        mPageIndex = pageIndex;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public void setPageNumber(final int pageNumber) {
        mPageNumber = pageNumber;
    }

    /**
     * Returns null when the index gave no pageCount.
     */
    public Integer getPageCount() {
        return mPageCount;
    }

    public void setPageCount(final Integer pageCount) {
        mPageCount = pageCount;
    }

    public String getPageLabel() {
        return mPageLabel;
    }

    public void setPageLabel(final String pageLabel) {
        mPageLabel = pageLabel;
    }

    public boolean isPreviewContent() {
        return mIsPreviewContent;
    }

    public void setIsPreviewContent(final boolean isPreviewContent) {
        mIsPreviewContent = isPreviewContent;
    }

    public boolean isPlaceholder() {
        return mPlaceholder;
    }

    /**
     * Set this {@link Content} as a placeholder page.
     *
     * @param placeholder whether or not this {@link Content} targets a placeholder page.
     */
    public void setPlaceholder(final boolean placeholder) {
        mPlaceholder = placeholder;
    }

    public boolean isExcludeFromPaging() {
        return this.mExcludeFromPaging;
    }

    public void setExcludeFromPaging(final boolean excludeFromPaging) {
        mExcludeFromPaging = excludeFromPaging;
    }

    /**
     * Returns a read-only view over the current map. Because setSections replaces the field with a
     * new map, a view obtained earlier keeps showing the old entries.
     */
    public Map<String, String> getSections() {
        return Collections.unmodifiableMap(mSections);
    }

    public void setSections(final Map<String, String> sections) {
        // The map is copied, so later changes to the caller's map do not reach this object. A null
        // argument throws NullPointerException from the HashMap constructor.
        mSections = new HashMap<>(sections);
    }

    public Map<String, String> getTitles() {
        return Collections.unmodifiableMap(mTitles);
    }

    public void setTitles(final Map<String, String> titles) {
        mTitles = new HashMap<>(titles);
    }

    public Map<String, String> getDescriptions() {
        return Collections.unmodifiableMap(mDescriptions);
    }

    public void setDescriptions(final Map<String, String> descriptions) {
        mDescriptions = new HashMap<>(descriptions);
    }

    /**
     * @return the URL to the thumbnail for this content item, if present in the index.
     */
    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public void setThumbnailUrl(final String thumbnailUrl) {
        mThumbnailUrl = thumbnailUrl;
    }

    /**
     * @return the URL to the poster image for this content item, if present in the index.
     */
    public String getPosterUrl() {
        return mPosterUrl;
    }

    public void setPosterUrl(final String posterUrl) {
        mPosterUrl = posterUrl;
    }

    /**
     * @return the strategy for displaying the content file, if present in the index.
     */
    public String getContentsFitStrategy() {
        return mContentsFitStrategy;
    }

    public void setContentsFitStrategy(final String contentsFitStrategy) {
        mContentsFitStrategy = contentsFitStrategy;
    }

    public SharingProperties getSharing() {
        return mSharing;
    }

    public void setSharing(final SharingProperties sharing) {
        mSharing = sharing;
    }

    /**
     * @return the custom data string, if present in the index.
     */
    public String getCustomData() {
        return mCustomData;
    }

    public void setCustomData(final String customData) {
        mCustomData = customData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the parcel layout that the private constructor reads back.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mId);
        dest.writeString(mAlias);
        dest.writeString(mTargetUrl);
        dest.writeString(mTargetUti);
        dest.writeInt(mPageIndex);
        dest.writeInt(mPageNumber);
        // writeValue records the type along with the value, which lets a null pageCount be written
        // where writeInt could not.
        dest.writeValue(mPageCount);
        dest.writeString(mPageLabel);
        dest.writeByte((byte) (mIsPreviewContent ? 1 : 0));
        dest.writeByte((byte) (mPlaceholder ? 1 : 0));
        dest.writeByte((byte) (mExcludeFromPaging ? 1 : 0));
        dest.writeMap(mSections);
        dest.writeMap(mTitles);
        dest.writeMap(mDescriptions);
        dest.writeString(mThumbnailUrl);
        dest.writeString(mPosterUrl);
        dest.writeString(mContentsFitStrategy);
        // A null sharing value is written as a null marker, and readParcelable turns that marker
        // back into null.
        dest.writeParcelable(mSharing, flags);
        dest.writeString(mCustomData);
    }
}
