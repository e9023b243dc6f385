package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.kiosk.purple.model.TocStyle;

/**
 * The configuration of the issue pager for one issue: the issue's launch arguments together with
 * the app's bookmark and TOC settings.
 */
public class IssuePagerConfiguration {

    private final String contentId;

    private final String contentName;

    private final int contentVersion;

    private final String contentAlias;

    private final ContentBundle contentBundle;

    private final boolean bookmarkEnabled;

    private final boolean bookmarkIconEnabled;

    private final boolean bookmarkToggleEnabled;

    private final String bookmarksImageType;

    private final boolean tocEnabled;

    private final boolean tocButtonDisabled;

    private final TocStyle tocStyle;

    private final boolean tocPageLabelsEnabled;

    public IssuePagerConfiguration(final String contentId, final String contentName, final int contentVersion,
                                   final String contentAlias, final ContentBundle contentBundle,
                                   final boolean bookmarkEnabled, final boolean bookmarkIconEnabled,
                                   final boolean bookmarkToggleEnabled, final String bookmarksImageType,
                                   final boolean tocEnabled, final boolean tocButtonDisabled, final TocStyle tocStyle,
                                   final boolean tocPageLabelsEnabled) {
        this.contentId = contentId;
        this.contentName = contentName;
        this.contentVersion = contentVersion;
        this.contentAlias = contentAlias;
        this.contentBundle = contentBundle;
        this.bookmarkEnabled = bookmarkEnabled;
        this.bookmarkIconEnabled = bookmarkIconEnabled;
        this.bookmarkToggleEnabled = bookmarkToggleEnabled;
        this.bookmarksImageType = bookmarksImageType;
        this.tocEnabled = tocEnabled;
        this.tocButtonDisabled = tocButtonDisabled;
        this.tocStyle = tocStyle;
        this.tocPageLabelsEnabled = tocPageLabelsEnabled;
    }

    /**
     * @return the content id of the issue
     */
    public String getIssueId() {
        return contentId;
    }

    /**
     * @return the content name of the issue
     */
    public String getIssueTitle() {
        return contentName;
    }

    /**
     * @return the alias of the issue
     */
    public String getTocTitle() {
        return contentAlias;
    }

    public ContentBundle getContentBundle() {
        return contentBundle;
    }

    /**
     * @return whether bookmarks are enabled
     */
    public boolean getShowCover() {
        return bookmarkEnabled;
    }

    /**
     * @return whether the bookmark icon is enabled
     */
    public boolean getShowIntro() {
        return bookmarkIconEnabled;
    }

    /**
     * @return whether the bookmark button toggles the bookmark of a page
     */
    public boolean getShowNavigation() {
        return bookmarkToggleEnabled;
    }

    /**
     * @return the kind of image stored with a bookmark: "thumbnail" or "screenshot"
     */
    public String getIssueUrl() {
        return bookmarksImageType;
    }

    public boolean isTocEnabled() {
        return tocEnabled;
    }

    /**
     * @return the style of the TOC
     */
    public TocStyle getNavigationStyle() {
        return tocStyle;
    }

    public boolean isPageLabelsEnabled() {
        return tocPageLabelsEnabled;
    }
}
