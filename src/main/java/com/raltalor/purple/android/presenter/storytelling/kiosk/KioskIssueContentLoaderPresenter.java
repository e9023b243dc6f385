/*
 * Presenter for a single issue. When a view attaches, it subscribes to the parent's loadContent on
 * an IO thread, and the main thread delivers the result to the view's setBundle or any failure to
 * onError. onError logs the failure, asks an attached view to show an error, and reports a
 * tracking event when a tracking service exists. On resume it sets the app menu's expanded state
 * from the single-issue flag. saveState stores a serialized stage as the issue's bookmark and
 * records this issue as the last content opened.
 */
package com.raltalor.purple.android.presenter.storytelling.kiosk;

import com.raltalor.purple.android.app.SoftBookmarkManager;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.commons.bundle.BundleLoader;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.content.ContentProvider;
import com.raltalor.purple.android.presenter.PresenterTrackingService;
import com.raltalor.purple.android.presenter.storytelling.BaseContentLoaderPresenter;
import com.raltalor.purple.android.presenter.storytelling.tracking.events.content.ContentViewedEvent;
import com.raltalor.purple.storytellingengine.android.StateBundle;

import java.io.IOException;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A {@link BaseContentLoaderPresenter} implementation for loading a single issue.
 */
public class KioskIssueContentLoaderPresenter extends BaseContentLoaderPresenter<KioskIssueContentLoaderView> {

    private static final Logger logger = LoggerFactory.getLogger(KioskIssueContentLoaderPresenter.class);

    private final String contentId;

    private final String contentName;

    final ContentProvider contentProvider;

    private final SoftBookmarkManager softBookmarkManager;

    private final AppMenuManager appMenuManager;

    /**
     * May be null, so onError checks it before use.
     */
    @Nullable
    private final PresenterTrackingService presenterTrackingService;

    /**
     * Computed by the module from the app type resource; true when that type is SINGLE_ISSUE.
     */
    private final boolean isSingleIssue;

    /**
     * @param contentId                     the content ID
     * @param contentName                   the content name
     * @param contentProvider               the content provider
     * @param softBookmarkManager           the bookmark manager
     * @param appMenuManager                the app menu manager
     * @param presenterTrackingService            the tracking service to report the {@link ContentViewedEvent}
     * @param isSingleIssue                 whether the app is in single issue mode or not
     */
    public KioskIssueContentLoaderPresenter(String contentId,
                                            String contentName,
                                            ContentProvider contentProvider,
                                            SoftBookmarkManager softBookmarkManager,
                                            AppMenuManager appMenuManager,
                                            @Nullable PresenterTrackingService presenterTrackingService,
                                            boolean isSingleIssue) {
        this.contentId = contentId;
        this.contentName = contentName;
        this.contentProvider = contentProvider;
        this.softBookmarkManager = softBookmarkManager;
        this.appMenuManager = appMenuManager;
        this.presenterTrackingService = presenterTrackingService;
        this.isSingleIssue = isSingleIssue;
    }

    @Override
    public void attachView(final KioskIssueContentLoaderView view) {
        super.attachView(view);
        // The subscription is kept in the parent's subscriptions; the load runs on
        // Schedulers.io(), while setBundle and onError run on the main thread, where view changes
        // are allowed.
        subscriptions.add(loadContent().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                view::setBundle,
                this::onError
        ));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so the menu takes this presenter's state each time it returns
        // to the foreground.
        appMenuManager.setExpanded(isSingleIssue);
    }

    @Override
    @CheckReturnValue
    protected Observable<ContentBundle> fetchContent() {
        // defer postpones BundleLoader.load until subscription, so calling fetchContent alone
        // loads nothing and each new subscription loads again.
        return Observable.defer(() -> BundleLoader.load(contentProvider));
    }

    @Override
    protected void onError(Throwable t) {
        super.onError(t);
        logger.warn("Error loading content bundle: {}", t.getMessage(), t);
        // The view may already be detached when a failure from the background load arrives.
        if (view != null) {
            view.showErrorMessage();
        }
        if (presenterTrackingService != null) {
            presenterTrackingService.trackEvent(
                    new ContentViewedEvent(contentId, contentName));
        }
    }

    /**
     * Updates the bookmark of this Presenter
     *
     * @param stage the current stage
     */
    public void saveState(StateBundle stage) {
        try {
            // If toBytes throws IOException, neither save runs; the bookmark is keyed by
            // contentId.
            softBookmarkManager.saveBookmark(contentId, stage.toBytes());
            // The result is subscribed to without callbacks, so its outcome is not observed here.
            softBookmarkManager.saveLastContentId(contentId).subscribe();
        } catch (IOException e) {
            logger.warn("Could not serialize state: {}", e, e);
        }
    }
}
