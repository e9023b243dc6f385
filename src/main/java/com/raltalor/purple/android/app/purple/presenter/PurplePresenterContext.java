/*
 * Gives a content presenter running inside PurplePresenterActivity access to the app's managers
 * and a way to navigate. Most managers are fields set at construction, while the content, kiosk,
 * issue content and purchase managers are fetched from the KioskContext on every call. The
 * presenter is chosen from the activity's intent, and the configured default is used when the
 * intent names none. Navigation either returns to the kiosk screen, reusing a kiosk activity
 * already in the task, or opens a new presenter activity at a bookmark and closes the current one.
 */
package com.raltalor.purple.android.app.purple.presenter;

import android.content.Intent;
import android.net.Uri;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.SettingsManager;
import com.raltalor.purple.android.app.SoftBookmarkManager;
import com.raltalor.purple.android.app.UserManager;
import com.raltalor.purple.android.app.bookmarks.Bookmark;
import com.raltalor.purple.android.app.bookmarks.BookmarkManager;
import com.raltalor.purple.android.app.config.ConfigurationManager;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.metadata.MetadataManager;
import com.raltalor.purple.android.app.purple.bookmarks.PurpleBookmarkManager;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.commons.ui.ActivityHelper;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.presenter.ContentPresenter;
import com.raltalor.purple.android.presenter.PresenterContext;
import com.raltalor.purple.android.presenter.PresenterManager;
import com.raltalor.purple.android.presenter.PresenterTrackingService;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Purple specific implementation of {@link PresenterContext}.
 */
class PurplePresenterContext implements PresenterContext {

    private static final Logger log = LoggerFactory.getLogger(PurplePresenterContext.class);

    /**
     * Source of the content, kiosk, issue content and purchase managers; each getter asks it again
     * instead of keeping the result.
     */
    private final KioskContext kioskContext;

    /**
     * The hosting activity: its intent selects the presenter, and it is the context used to start
     * and finish navigation.
     */
    private final PurplePresenterActivity activity;

    private final AppMenuManager appMenuManager;

    private final PresenterTrackingService trackingService;

    private final SoftBookmarkManager softBookmarkManager;

    private final PresenterManager presenterManager;

    private final ActionUrlManager actionUrlManager;

    /**
     * Held as the Purple type but handed out by getBookmarkManager only as the general
     * BookmarkManager interface.
     */
    private final PurpleBookmarkManager bookmarkManager;

    private final SettingsManager settingsManager;

    private final AppConfigurationManager configurationManager;

    private final UserManager userManager;

    private final MetadataManager metadataManager;

    PurplePresenterContext(final PurplePresenterActivity activity, final AppMenuManager appMenuManager, final ActionUrlManager actionUrlManager, final AppConfigurationManager configurationManager, final SettingsManager settingsManager, final PresenterTrackingService trackingService, final SoftBookmarkManager softBookmarkManager, final PurpleBookmarkManager bookmarkManager, final PresenterManager presenterManager, final UserManager userManager, final KioskContext context, final MetadataManager metadataManager) {
        kioskContext = context;
        this.activity = activity;
        this.appMenuManager = appMenuManager;
        this.actionUrlManager = actionUrlManager;
        this.configurationManager = configurationManager;
        this.settingsManager = settingsManager;
        this.trackingService = trackingService;
        this.softBookmarkManager = softBookmarkManager;
        this.bookmarkManager = bookmarkManager;
        this.presenterManager = presenterManager;
        this.userManager = userManager;
        this.metadataManager = metadataManager;
    }

    @Override
    public AppMenuManager getAppMenuManager() {
        return appMenuManager;
    }

    @Nonnull
    @Override
    public PresenterTrackingService getTrackingService() {
        return trackingService;
    }

    @Override
    public SoftBookmarkManager getSoftBookmarkManager() {
        return softBookmarkManager;
    }

    /**
     * Marked Nullable, so presenters must cope with no action URL manager being present.
     */
    @Nullable
    @Override
    public ActionUrlManager getActionUrlManager() {
        return actionUrlManager;
    }

    @Nullable
    @Override
    public BookmarkManager getBookmarkManager() {
        return bookmarkManager;
    }

    @Nullable
    @Override
    public UserManager getUserManager() {
        return userManager;
    }

    @Override
    public ContentManager getContentManager() {
        return kioskContext.getContentManager();
    }

    @Override
    public KioskContext getKioskContext() {
        return kioskContext;
    }

    @Override
    public KioskManager getKioskManager() {
        return kioskContext.getKioskManager();
    }

    @Override
    public IssueContentManager getIssueContentManager() {
        return kioskContext.getIssueContentManager();
    }

    @Override
    public KioskPurchasesManager getKioskPurchasesManager() {
        return kioskContext.getPurchasesManager();
    }

    @Override
    public ConfigurationManager getConfigurationManager() {
        return configurationManager;
    }

    @Override
    public MetadataManager getMetadataManager() {
        return metadataManager;
    }

    @Override
    public ContentPresenter getContentPresenter() {
        // Reads the EXTRA_CONTENT_PRESENTER string extra; when the intent has no such extra, the
        // PresenterManager's default name is used instead.
        final String presenterName = activity.getIntent().getExtras().getString("EXTRA_CONTENT_PRESENTER", presenterManager.getDefaultPresenterName());
        // With ContentPresenterManager this is null when no loaded presenter has that title, for
        // example when its class failed to load.
        return presenterManager.getPresenter(presenterName);
    }

    @Override
    public void resetState() {
        // Resetting goes back to the kiosk through startKiosk with a null data URI.
        startKiosk(null);
    }

    public void startKiosk(final Uri uri) {
        Intent intent = PurpleKioskActivity.createIntent(activity);
        // CLEAR_TOP closes any activities above an existing kiosk activity in the task, and with
        // SINGLE_TOP that kiosk instance receives the intent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setData(uri);
        ActivityHelper.startActivityWithFade(activity, intent);
    }

    @Override
    public void openPageWithBookmark(final String contentId, final Integer contentVersion, final String contentPresenter, final String contentName, final Bookmark bookmark) {
        Intent intent = PurplePresenterActivity.createIntent(activity, contentId, contentVersion, contentName, contentPresenter);
        // Stored under the EXTRA_BOOKMARK key; putExtra accepts the bookmark only because Bookmark
        // is a Serializable or Parcelable type.
        intent.putExtra("EXTRA_BOOKMARK", bookmark);
        ActivityHelper.startActivityWithFade(activity, intent);
        // Finishing after the start means going back from the new page skips the page it was
        // opened from.
        activity.finish();
    }
}
