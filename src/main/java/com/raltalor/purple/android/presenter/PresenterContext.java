package com.raltalor.purple.android.presenter;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.SoftBookmarkManager;
import com.raltalor.purple.android.app.UserManager;
import com.raltalor.purple.android.app.bookmarks.Bookmark;
import com.raltalor.purple.android.app.bookmarks.BookmarkManager;
import com.raltalor.purple.android.app.config.ConfigurationManager;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.metadata.MetadataManager;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;

/**
 * The collaborators of the app that a {@link ContentPresenter} works with.
 */
public interface PresenterContext {

    AppMenuManager getAppMenuManager();

    PresenterTrackingService getTrackingService();

    SoftBookmarkManager getSoftBookmarkManager();

    ActionUrlManager getActionUrlManager();

    BookmarkManager getBookmarkManager();

    UserManager getUserManager();

    ContentManager getContentManager();

    KioskContext getKioskContext();

    KioskManager getKioskManager();

    IssueContentManager getIssueContentManager();

    KioskPurchasesManager getKioskPurchasesManager();

    ConfigurationManager getConfigurationManager();

    MetadataManager getMetadataManager();

    /**
     * @return the presenter showing the current content
     */
    ContentPresenter getContentPresenter();

    /**
     * Leaves the presenter and returns to the kiosk.
     */
    void resetState();

    /**
     * Opens a content at a bookmark in a new presenter.
     *
     * @param contentId         the id of the content
     * @param contentVersion    the version of the content
     * @param contentPresenter  the name of the presenter to show the content with
     * @param contentName       the name of the content
     * @param bookmark          the bookmark to open
     */
    void openPageWithBookmark(String contentId, Integer contentVersion, String contentPresenter, String contentName, Bookmark bookmark);
}
