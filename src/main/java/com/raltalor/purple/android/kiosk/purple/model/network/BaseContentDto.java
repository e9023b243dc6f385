/*
 * Describes one versioned content item for Simple XML mapping and Android parcelling. It adds its
 * own attributes and two lists, content bundles and assets, to the product and display fields it
 * inherits. XML fills the annotated fields directly. The Parcel constructor and writeToParcel copy
 * the same fields in one fixed order after the superclass part, so the two must always change
 * together. The list getters hand out read-only copies, while the setters store the given list
 * itself, and equals and hashCode look only at fields declared in this class.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import android.os.Parcel;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

/**
 * Abstract base class for a versioned content object with its content bundles and assets.
 */
public abstract class BaseContentDto extends ProductDto {
    /**
     * XML attribute and element names passed to the Simple XML annotations below, kept as
     * constants so the mapping uses one spelling.
     */
    public static final String VERSION = "version";
    public static final String NUMBER_OF_PAGES = "numberOfPages";
    public static final String PUB_DATE = "pubDate";
    public static final String CONTENT_LENGTH = "contentLength";
    public static final String INDEX = "index";
    public static final String COMING_SOON = "comingSoon";

    public static final String CONTENT_BUNDLE = "contentBundle";
    public static final String ASSET = "asset";
    public static final String THUMBNAIL = "thumbnail";

    public static final String FILTERED_BY_TAGS ="filteredByTags";


    /**
     * version and contentLength do not set required = false, so Simple XML rejects an element that
     * lacks either; the other attributes may be absent.
     */
    @Attribute(name = VERSION)
    protected int mVersion;

    @Attribute(name = NUMBER_OF_PAGES, required = false)
    protected int mNumberOfPages;

    @Attribute(name = INDEX, required = false)
    protected int mIndex;

    @Attribute(name = COMING_SOON, required = false)
    protected boolean mComingSoon;

    @Attribute(name = CONTENT_LENGTH)
    protected long mContentLength;

    @Attribute(name = PUB_DATE, required = false)
    protected Date mPubDate;

    @Attribute(name = FILTERED_BY_TAGS, required = false)
    private boolean mFilteredByTags;

    /**
     * inline = true means each bundle appears as a repeated contentBundle child with no wrapping
     * list element; assets below work the same way with asset children.
     */
    @ElementList(inline = true, name = CONTENT_BUNDLE, type = ContentBundleDto.class, required = false)
    protected List<ContentBundleDto> mContentBundles = new ArrayList<ContentBundleDto>();
    
    @ElementList(inline = true, name = ASSET, type = AssetDto.class, required = false)
    protected List<AssetDto> mAssets = new ArrayList<AssetDto>();

    public BaseContentDto() {
        super();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after ProductDto has read its
     * part; changing either order misreads every later value.
     */
    protected BaseContentDto(final Parcel in) {
        super(in);

        this.mIndex = in.readInt();
        this.mVersion = in.readInt();
        this.mComingSoon = in.readByte() != 0;
        this.mContentLength = in.readLong();

        // Fresh lists are needed because Parcel.readList appends into the list it is given rather
        // than replacing its contents.
        this.mAssets = new ArrayList<AssetDto>();
        this.mContentBundles = new ArrayList<ContentBundleDto>();
        
        // writeToParcel stores -1 for a null date, so -1 becomes null again here; any other value
        // is milliseconds since the epoch.
        final long pubDateTime = in.readLong();
        final Date pubDate = pubDateTime == -1 ? null : new Date(pubDateTime);
        this.mPubDate = pubDate;

        this.mNumberOfPages = in.readInt();
        this.mFilteredByTags = in.readByte() != 0;

        in.readList(this.mContentBundles, ContentBundleDto.class.getClassLoader());
        in.readList(this.mAssets, AssetDto.class.getClassLoader());
    }

    public int getIndex() {
        return this.mIndex;
    }

    public void setIndex(final int index) {
        this.mIndex = index;
    }

    public int getVersion() {
        return this.mVersion;
    }

    public void setVersion(final int version) {
        this.mVersion = version;
    }

    public boolean isComingSoon() {
        return this.mComingSoon;
    }

    public void setComingSoon(final boolean comingSoon) {
        this.mComingSoon = comingSoon;
    }

    public long getContentLength() {
        return this.mContentLength;
    }

    public void setContentLength(final long contentLength) {
        this.mContentLength = contentLength;
    }

    public Date getPubDate() {
        return this.mPubDate;
    }

    public void setPubDate(final Date pubDate) {
        this.mPubDate = pubDate;
    }

    public int getNumberOfPages() {
        return this.mNumberOfPages;
    }

    public void setNumberOfPages(final int numberOfPages) {
        this.mNumberOfPages = numberOfPages;
    }

    public boolean isFilteredByTags() {
        return this.mFilteredByTags;
    }

    public void setFilteredByTags(final boolean filteredByTags) {
        this.mFilteredByTags = filteredByTags;
    }

    /**
     * Returns a read-only snapshot: later changes to this object do not show in it, and callers
     * cannot add or remove entries.
     */
    public List<ContentBundleDto> getContentBundles() {
        return Collections.unmodifiableList(new ArrayList<ContentBundleDto>(this.mContentBundles));
    }

    /**
     * Stores the caller's list as is, with no copy, so later edits to that list change this
     * object.
     */
    public void setContentBundles(final List<ContentBundleDto> contentBundles) {
        this.mContentBundles = contentBundles;
    }

    public List<AssetDto> getAssets() {
        return Collections.unmodifiableList(new ArrayList<AssetDto>(mAssets));
    }

    public void setAssets(final List<AssetDto> assets) {
        this.mAssets = assets;
    }

    /**
     * Builds a new mutable list with all bundles first, then all assets; this compiles only
     * because both element types are ResourceDto subtypes.
     */
    public List<ResourceDto> getContentBundlesAndAssets() {
        return Lists.newArrayList(Iterables.concat(mContentBundles, mAssets));
    }

    /**
     * Whether this is paid content. Default here is false; subclasses may override.
     */
    public boolean isPaidContent() {
        return false;
    }

    /**
     * Whether this content is locked. Default here is false; subclasses may override.
     */
    public boolean isLockedContent() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        BaseContentDto that = (BaseContentDto) o;

        // Inherited display, name and product fields are not compared, so two items that differ
        // only there count as equal.
        if (mIndex != that.mIndex)
            return false;
        if (mVersion != that.mVersion)
            return false;
        if (mComingSoon != that.mComingSoon)
            return false;
        if (mContentLength != that.mContentLength)
            return false;
        if (mNumberOfPages != that.mNumberOfPages)
            return false;
        if (mFilteredByTags != that.mFilteredByTags)
            return false;
        if (mPubDate != null ? !mPubDate.equals(that.mPubDate) : that.mPubDate != null)
            return false;
        if (mContentBundles != null ? !mContentBundles.equals(that.mContentBundles) : that.mContentBundles != null)
            return false;
        return mAssets != null ? mAssets.equals(that.mAssets) : that.mAssets == null;
    }

    @Override
    public int hashCode() {
        int result = mIndex;
        result = 31 * result + mVersion;
        result = 31 * result + (mComingSoon ? 1 : 0);
        // Folds the 64-bit length into 32 bits by XORing its halves; for example 0x100000002 gives
        // 0x1 ^ 0x100000002 = 0x100000003, which casts to 3.
        result = 31 * result + (int) (mContentLength ^ (mContentLength >>> 32));
        result = 31 * result + (mPubDate != null ? mPubDate.hashCode() : 0);
        result = 31 * result + mNumberOfPages;
        result = 31 * result + (mFilteredByTags ? 1 : 0);
        result = 31 * result + (mContentBundles != null ? mContentBundles.hashCode() : 0);
        result = 31 * result + (mAssets != null ? mAssets.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(this.mIndex);
        dest.writeInt(this.mVersion);
        dest.writeByte((byte) (this.mComingSoon ? 1 : 0));
        dest.writeLong(this.mContentLength);
        // Writes -1 in place of a null date, matching the check in the Parcel constructor.
        dest.writeLong(this.mPubDate != null ? this.mPubDate.getTime() : -1);
        dest.writeInt(this.mNumberOfPages);
        dest.writeByte((byte) (this.mFilteredByTags ? 1 : 0));

        // The lists follow all the single-value fields, bundles before assets, in the same order
        // the Parcel constructor reads them.
        dest.writeList(new ArrayList<ContentBundleDto>(this.mContentBundles));
        dest.writeList(new ArrayList<AssetDto>(this.mAssets));
    }
}
