package com.raltalor.purple.android.commons.bundle;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltalor.purple.android.app.ActionUrlHandler;
import com.raltalor.purple.android.commons.UriMapper;
import com.raltalor.purple.android.commons.ui.LinkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;

import javax.annotation.Nullable;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Model class for a {@code index} element.
 */
@Root(strict = false)
public class Index
    implements Parcelable {

    /** Helper for Parcelable. */
    public static final Parcelable.Creator<Index> CREATOR = new Parcelable.Creator<Index>() {
        @Override
        public Index createFromParcel(final Parcel source) {
            return createIndex(source);
        }

        @Override
        public Index[] newArray(final int size) {
            return newIndexArray(size);
        }

        public Index createIndex(final Parcel c) {
            return new Index(c);
        }

        public Index[] newIndexArray(final int size) {
            return new Index[size];
        }
    };

    /**
     * Inline, so the content elements sit directly under index without a wrapping list element.
     */
    @ElementList(entry = "content", inline = true, required = false)
    private List<Content> mContents = new ArrayList<>();

    /** Creates an empty {@link Index} instance. You must call the {@link #setContents(List)} method to add content elements. */
    public Index() {
    }

    private Index(final Parcel c) {
        // Fills the list created by the field initializer, in the order writeToParcel wrote it.
        c.readTypedList(mContents, Content.CREATOR);
    }

    /**
     * Get an unmodifiable list of the {@link Content} elements.
     *
     * @return an unmodifiable list of the {@link Content} elements.
     */
    public List<Content> getContents() {
        return Collections.unmodifiableList(mContents);
    }

    /**
     * Set the list of {@link Content} which is contained by this index.
     *
     * @param contents the list of {@link Content} which is contained by this index.
     */
    public void setContents(final List<Content> contents) {
        // Copied, so the caller's list can change later without affecting this index; a null
        // argument throws.
        mContents = new ArrayList<>(contents);
    }

    /**
     * Find a content item by its id
     *
     * @param idToFind a content item's id
     * @return the first content item with the given id (may be {@code null}).
     */
    @Nullable
    public Content findContentById(final String idToFind) {
        // A null idToFind throws; items without an id never match, and the first match wins.
        for (final Content content : mContents) {
            if (idToFind.equals(content.getId())) {
                return content;
            }
        }
        return null;
    }

    /**
     * Find a content item by its alias
     *
     * @param aliasToFind a content item's alias
     * @return the first content item with the given alias (may be {@code null}).
     */
    @Nullable
    public Content findContentByAlias(final String aliasToFind) {
        // A null aliasToFind throws; items without an alias never match.
        for (final Content content : mContents) {
            if (aliasToFind.equals(content.getAlias())) {
                return content;
            }
        }
        return null;
    }

    /**
     * Find the index of the first content which has the given {@code pageIndex}.
     *
     * @param pageIndex page index of content to find
     * @return index of content if found, or 0 if content is not found or no pageIndex is given.
     */
    public int findIndexOfPageIndex(final Integer pageIndex) {
        // A miss also returns 0, the same as a match at the first position.
        if (pageIndex != null) {
            for (final Content c : mContents) {
                if (pageIndex.equals(c.getPageIndex())) {
                    // Content does not override equals, so indexOf finds this exact instance and
                    // returns its position.
                    return mContents.indexOf(c);
                }
            }
        }
        return 0;
    }

    /**
     * Find the first {@link Content} with a {@link Content#getTargetUrl()} matching the specified {@code targetUrl}.
     *
     * @param targetUrl the target URL: a navigate-by-alias or navigate-by-index action URL, or the
     *                  target URL of a content item
     * @return the {@code Content} with the given {@code targetUrl} (may be {@code null}).
     */
    @Nullable
    public Content findContentByTargetUrl(@Nullable final String targetUrl) {
        if (targetUrl == null) {
            return null;
        }

        // The mapped URL is used only to test the action patterns below; the plain comparison uses
        // the original string.
        String mappedUrl = LinkUtils.fixPkappScheme(targetUrl);
        mappedUrl = UriMapper.mapUri(mappedUrl);

        final Matcher navigateByAias = ActionUrlHandler.PATTERN_NAVIGATE_BY_ALIAS.matcher(mappedUrl);
        final Matcher navigateByIndex = ActionUrlHandler.PATTERN_NAVIGATE_BY_INDEX.matcher(mappedUrl);

        // Alias actions are tested before index actions, so a URL matching both patterns is
        // treated as an alias.
        if (navigateByAias.matches()) {
            final String alias = navigateByAias.group(1);
            return findContentByAlias(alias);
        } else if (navigateByIndex.matches()) {
            final Integer pageIndex = Integer.valueOf(navigateByIndex.group(1));
            return findContentByPageIndex(pageIndex);
        } else {
            // plain target URLs are compared unmapped
            for (final Content content : mContents) {
                if (targetUrl.equals(content.getTargetUrl())) {
                    return content;
                }
            }
            return null;
        }
    }

    /**
     * Find a content item by its {@code pageIndex}.
     *
     * @param pageIndex a content item's pageIndex
     * @return the first content item with the given pageIndex (may be {@code null}).
     */
    @Nullable
    public Content findContentByPageIndex(final int pageIndex) {
        // A negative page index returns null without scanning the list.
        if (pageIndex >= 0) {
            for (final Content content : mContents) {
                if (pageIndex == content.getPageIndex()) {
                    return content;
                }
            }
        }
        return null;
    }

    /**
     *
     * @return {@code true} if all contents of this index are excluded from paging, else {@code false}
     */
    public boolean hasOnlyExcludedPages() {
        // An empty index returns true, since no content is left to stop the loop.
        for (final Content content : getContents()) {
            if (!content.isExcludeFromPaging()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeTypedList(mContents);
    }
}
