package com.raltalor.purple.android.presenter.storytelling.kiosk;

import android.app.Application;

import com.raltalor.purple.android.app.SoftBookmarkManager;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.filesystem.FileContentProvider;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.content.ContentProvider;
import com.raltalor.purple.android.content.manager.AndroidContentManager;
import com.raltalor.purple.android.kiosk.purple.AppType;
import com.raltalor.purple.android.presenter.PresenterTrackingService;
import com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterModule;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * The ContentLoader module.
 */
@Module(addsTo = MultiIssueContentPresenterModule.class,
        injects = KioskIssueContentLoaderFragment.class)
public class KioskIssueContentLoaderModule {

    /**
     * Bindings from the graph of MultiIssueContentPresenterModule are available here through
     * addsTo; this module only adds the presenter and the ContentProvider.
     */
    private final String contentId;

    private final String contentName;

    private final KioskIssueContentLoaderFragment fragment;

    private final int contentVersion;

    /**
     * Constructor.
     *
     * @param fragment       that requires these dependencies.
     * @param contentId      the content id.
     * @param contentName    the content name.
     * @param contentVersion the content version.
     */
    public KioskIssueContentLoaderModule(KioskIssueContentLoaderFragment fragment,
                                         String contentId, String contentName,
                                         int contentVersion) {
        // Values are captured once; the fragment builds a new module each time getModules runs.
        this.fragment = fragment;
        this.contentId = contentId;
        this.contentName = contentName;
        this.contentVersion = contentVersion;
    }

    /**
     * Provider for {@link KioskIssueContentLoaderPresenter}.
     *
     * @param application            current application.
     * @param contentProvider        the content provider.
     * @param bookmarkManager        the bookmark manager.
     * @param presenterTrackingService      the tracking service.
     * @return a {@link KioskIssueContentLoaderPresenter} instance.
     */
    @Provides
    public KioskIssueContentLoaderPresenter provideKioskIssueContentLoaderPresenter(
            Application application, ContentProvider contentProvider,
            SoftBookmarkManager bookmarkManager, AppMenuManager appMenuManager,
            PresenterTrackingService presenterTrackingService) {
        // Single-issue mode follows the app_type string resource, not the content; any other app
        // type gives false.
        boolean isSingleIssue =
                AppType.fromString(application.getResources().getString(AppResources.string.app_type))
                        == AppType.SINGLE_ISSUE;
        // No scope annotation, so each request builds a new presenter.
        return new KioskIssueContentLoaderPresenter(contentId, contentName, contentProvider,
                                                    bookmarkManager, appMenuManager,
                                                    presenterTrackingService, isSingleIssue);
    }

    /**
     * Provides an singleton instance of {@link ContentProvider}.
     *
     * @param application the application to process the current execution
     *                    and create the FileContentProvider.
     * @return the instance of the FileContentProvider.
     */
    @Provides
    @Singleton
    public ContentProvider provideContentProvider(Application application) {
        // One FileContentProvider per graph built from this module, bound to the content ID and
        // version given to the constructor.
        final ContentManager contentManager =
                AndroidContentManager.getInstance(application);
        return new FileContentProvider(contentManager, contentId, contentVersion);
    }
}
