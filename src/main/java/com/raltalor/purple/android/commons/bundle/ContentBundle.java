package com.raltalor.purple.android.commons.bundle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Model class for the Content Bundle, containing {@link Index} and list of {@link Navigation}s.
 */
@Root(strict = false)
public class ContentBundle
    implements Parcelable {

    /**
     * Parcelable helper.
     */
    public static final Parcelable.Creator<ContentBundle> CREATOR = new Creator<ContentBundle>() {
        @Override
        public ContentBundle createFromParcel(final Parcel source) {
            return createContentBundle(source);
        }

        @Override
        public ContentBundle[] newArray(final int size) {
            return newContentBundleArray(size);
        }

        public ContentBundle createContentBundle(final Parcel c) {
            return new ContentBundle(c);
        }

        public ContentBundle[] newContentBundleArray(final int size) {
            return new ContentBundle[size];
        }
    };

    /** Index containing content elements of the bundle's main section */
    @Element(name = "index", required = true)
    private Index mIndex = new Index();

    /** List of navigations where every navigation may have section-specific content elements. */
    @ElementList(entry = "navigation", inline = true, required = false)
    private List<Navigation> mNavigations = new ArrayList<>();

    /**
     * Neither flag is read from XML; both are set after parsing but still travel through the
     * parcel and count in equals and hashCode.
     */
    private boolean mLegacyBundle;

    private boolean mTocCompatibilityMode;

    /**
     * Creates an empty {@link ContentBundle} instance with an empty {@link Index}.
     */
    public ContentBundle() {
    }

    /**
     * readTypedList adds into the list created by the field initializer, which exists before this
     * body runs.
     */
    private ContentBundle(final Parcel c) {
        mIndex = c.readParcelable(Index.class.getClassLoader());
        c.readTypedList(mNavigations, Navigation.CREATOR);
        mLegacyBundle = c.readByte() != 0;
        mTocCompatibilityMode = c.readByte() != 0;
    }

    /**
     * Get a reference to the {@link Index} the bundle’s main section. The returned element is never {@code null}.
     *
     * @return a reference to the {@link Index} the bundle’s main section.
     */
    @Nonnull
    public Index getIndex() {
        return mIndex;
    }

    /**
     * Set the main index of the ContentBundle.
     *
     * @param index the new main index.
     */
    public void setIndex(final Index index) {
        // No null check is made here, although getIndex is declared never to return null.
        mIndex = index;
    }

    public List<Navigation> getNavigations() {
        return Collections.unmodifiableList(mNavigations);
    }

    /**
     * Set the ContentBundle's navigations.
     *
     * @param navigations the new list of navigations.
     */
    public void setNavigations(final List<Navigation> navigations) {
        // Copied so that the caller's list can change later without affecting this bundle; a null
        // argument throws.
        mNavigations = new ArrayList<>(navigations);
    }

    /**
     * @return {@code true} if this {@link ContentBundle} originates from a legacy content bundle (legacy auto-index and legacy TOC).
     */
    public boolean isLegacyBundle() {
        return mLegacyBundle;
    }

    /**
     * This is set when parsing a legacy content bundle (legacy auto-index and legacy TOC).
     *
     * @param legacyBundle {@code true} if this {@link ContentBundle} originates from a legacy content bundle (legacy auto-index and legacy TOC).
     */
    public void setLegacyBundle(final boolean legacyBundle) {
        mLegacyBundle = legacyBundle;
    }

    /**
     * Enables or disables the TOC compatibility mode for this content bundle.
     *
     * @param tocCompatibilityMode {@code true} to enable the TOC compatibility mode.
     */
    public void setTocCompatibilityMode(final boolean tocCompatibilityMode) {
        mTocCompatibilityMode = tocCompatibilityMode;
    }

    /**
     * Find the first {@link Navigation} with a certain type.
     *
     * @param navigationType navigation type
     * @return the navigation found (may be {@code null}).
     */
    @Nullable
    public Navigation findNavigationByType(final String navigationType) {
        // Type matching ignores case; a null navigationType throws, and navigations without a type
        // never match.
        for (final Navigation n : mNavigations) {
            if (navigationType.equalsIgnoreCase(n.getType())) {
                return n;
            }
        }
        return null;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ContentBundle that = (ContentBundle) o;

        if (mLegacyBundle != that.mLegacyBundle) return false;
        if (mTocCompatibilityMode != that.mTocCompatibilityMode) return false;
        // equals and hashCode use the same four fields, so equal bundles share a hash code.
        if (mIndex != null ? !mIndex.equals(that.mIndex) : that.mIndex != null) return false;
        return !(mNavigations != null ? !mNavigations.equals(that.mNavigations) : that.mNavigations != null);
    }

    @Override
    public int hashCode() {
        int result = mIndex != null ? mIndex.hashCode() : 0;
        result = 31 * result + (mNavigations != null ? mNavigations.hashCode() : 0);
        result = 31 * result + (mLegacyBundle ? 1 : 0);
        result = 31 * result + (mTocCompatibilityMode ? 1 : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Written with flags 0 instead of the flags passed in.
        dest.writeParcelable(mIndex, 0);
        dest.writeTypedList(mNavigations);
        dest.writeByte((byte) (mLegacyBundle ? 1 : 0));
        dest.writeByte((byte) (mTocCompatibilityMode ? 1 : 0));
    }
}
