/*
 * Dagger module for the multi-issue content screen that exposes the managers and services held by
 * the presenter's PresenterContext as injectable singletons. It also builds a new
 * MultiIssueContentPresenterPresenter for each request, using the content id and version read from
 * the launching Activity's Intent. The context is read once in the constructor and then shared by
 * every provider.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.app.Activity;
import android.content.Intent;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.SoftBookmarkManager;
import com.raltalor.purple.android.app.bookmarks.BookmarkManager;
import com.raltalor.purple.android.app.config.ConfigurationManager;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.metadata.MetadataManager;
import com.raltalor.purple.android.app.purple.WebFragment;
import com.raltalor.purple.android.commons.DefaultAndroidActivityModule;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.presenter.PresenterActivity;
import com.raltalor.purple.android.presenter.PresenterContext;
import com.raltalor.purple.android.presenter.PresenterTrackingService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * The module extends the graph built from StorytellingContentPresenterModule. PresenterMode is not
 * provided here, so it must come from there or from DefaultAndroidActivityModule.
 */
@Module(
    injects = {
        MultiIssueContentPresenterFragment.class,
        WebFragment.class
    },
    addsTo = StorytellingContentPresenterModule.class,
    library = true,
    includes = { DefaultAndroidActivityModule.class }
)
public class MultiIssueContentPresenterModule {

    // Kept only so the presenter provider can read the launching Intent when it runs.
    private final Activity activity;
    private final PresenterActivity presenter;

    private final PresenterContext presenterContext;

    public MultiIssueContentPresenterModule(Activity activity, PresenterActivity presenterActivity) {
        this.activity = activity;
        this.presenter = presenterActivity;
        // The context is captured once at construction. Later changes to what presenterActivity
        // returns are not seen, and a null presenterActivity throws here.
        this.presenterContext = presenter.getPresenterContext();
    }

    // Every @Singleton provider below returns an object taken from the same captured context, so
    // all injections share those instances.
    @Provides
    @Singleton
    public PresenterContext providePresenterContext() {
        return presenterContext;
    }

    @Provides
    @Singleton
    public KioskManager provideKioskManager() {
        return presenterContext.getKioskManager();
    }

    @Provides
    @Singleton
    public IssueContentManager provideIssueContentManager() {
        return presenterContext.getIssueContentManager();
    }

    @Provides
    @Singleton
    public ContentManager provideContentManager() {
        return presenterContext.getContentManager();
    }

    @Provides
    @Singleton
    public KioskPurchasesManager provideKioskPurchasesManager() {
        return presenterContext.getKioskPurchasesManager();
    }

    @Provides
    @Singleton
    public SoftBookmarkManager provideSoftBookmarkManager() {
        return presenterContext.getSoftBookmarkManager();
    }

    @Provides
    @Singleton
    public BookmarkManager provideBookmarkManager() {
        return presenterContext.getBookmarkManager();
    }

    @Provides
    @Singleton
    public ActionUrlManager provideActionUrlManager() {
        return presenterContext.getActionUrlManager();
    }

    @Provides
    @Singleton
    public AppMenuManager provideAppMenuManager() {
        return presenterContext.getAppMenuManager();
    }

    @Provides
    @Singleton
    public ConfigurationManager provideConfigurationManager() {
        return presenterContext.getConfigurationManager();
    }

    @Provides
    @Singleton
    public PresenterTrackingService providePresenterTrackingService() {
        return presenterContext.getTrackingService();
    }

    @Provides
    @Singleton
    public MetadataManager provideMetadataManager() {
        return presenterContext.getMetadataManager();
    }

    @Provides
    @Singleton
    public KioskContext provideKioskContext() {
        return presenterContext.getKioskContext();
    }

    // This provider has no @Singleton, so each injection reads the Intent again and creates a
    // separate presenter.
    @Provides
    public MultiIssueContentPresenterPresenter provideMultiIssueContentPresenterPresenter(
        KioskManager kioskManager,
        PresenterMode presenterMode,
        ActionUrlManager actionUrlManager
    ) {
        Intent intent = activity.getIntent();
        // If the extra is missing, contentId is null, and that null is passed on to ContentIds in
        // the presenter's constructor.
        String contentId = intent.getStringExtra("EXTRA_CONTENT_ID");
        // The value -1 is returned when the extra is absent. For example, an Intent with no
        // version extra yields a presenter with contentVersion -1.
        int contentVersion = intent.getIntExtra("EXTRA_CONTENT_VERSION", -1);
        return new MultiIssueContentPresenterPresenter(
            contentId,
            contentVersion,
            presenterMode,
            kioskManager,
            actionUrlManager
        );
    }
}
