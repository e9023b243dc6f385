/*
 * Loads one issue's content for a view, downloading it first when needed. When the kiosk reports a
 * shelf, onKioskChanged finds the issue, reads its state on the io scheduler and hands it to
 * IssueStateHandler. IssueStateHandler then shows stored content, starts a download, or attaches
 * to one already running. Downloads are observables built around a DownloadListener that ends the
 * stream on FINISHED, CANCELED or FAILED and pushes progress to stateSubject, which the view
 * observes. Failures go through onError, which picks a message and may set pendingRetry so a later
 * network change restarts the download.
 */
package com.raltalor.purple.android.presenter.storytelling.channels;

import android.support.v4.util.Pair;

import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.NetworkListener;
import com.raltalor.purple.android.commons.NetworkType;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.commons.mvp.PresenterLifecycleListener;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.content.ContentException;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.content.ContentManagerListener;
import com.raltalor.purple.android.content.ContentPackage;
import com.raltalor.purple.android.content.DownloadState;
import com.raltalor.purple.android.content.InsufficientSpaceException;
import com.raltalor.purple.android.content.PostProcessingException;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.purple.KioskPublicationUtils;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;
import com.raltalor.purple.android.presenter.storytelling.BaseContentLoaderPresenter;

import java.io.FileNotFoundException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Emitter;
import rx.Observable;

public class IssueContentLoaderPresenter extends BaseContentLoaderPresenter<IssueContentLoaderView> implements NetworkListener, KioskManager.Listener {
    /**
     * Package-visible so IssueStateHandler logs through the same logger.
     */
    static final Logger LOGGER = LoggerFactory.getLogger(IssueContentLoaderPresenter.class);

    final ConnectivityService connectivityService;

    /**
     * Null until onKioskChanged finds the issue on a shelf. restartDownload, refreshIssue, onError
     * and the download observables dereference it, so they depend on a shelf having arrived first.
     */
    Publication issue;

    final IssueContentManager issueContentManager;

    /**
     * Marks that a download should be retried later. onNetworkChanged acts only while it is true.
     * IssueStateLoader and a started retry in retryIfConnected clear it.
     */
    boolean pendingRetry;

    /**
     * Version passed to FileContentProvider when the bundle is built. It is set from
     * issue.getVersion(), or by refreshIssue from the content manager's latest version.
     */
    int pages;

    final ContentManager contentManager;

    private final KioskManager kioskManager;

    /**
     * The issue is looked up again by this id on every shelf change.
     */
    private final String issueId;

    /**
     * Replays the latest ProgressState to each new subscriber, starting as (false, 0).
     * DownloadListener pushes into it, and onKioskChanged subscribes the view's ProgressHandler.
     */
    final rx.subjects.BehaviorSubject<ProgressState> stateSubject = rx.subjects.BehaviorSubject.create(ProgressState.create(false, 0));

    final KioskPurchasesManager purchasesManager;

    public IssueContentLoaderPresenter(final String issueId, final IssueContentManager issueContentManager,
                                       final ContentManager contentManager,
                                       final KioskManager kioskManager,
                                       final ConnectivityService connectivityService,
                                       final KioskPurchasesManager purchasesManager) {
        this.issueId = issueId;
        this.issueContentManager = issueContentManager;
        this.contentManager = contentManager;
        this.kioskManager = kioskManager;
        this.connectivityService = connectivityService;
        this.purchasesManager = purchasesManager;
    }

    /**
     * The connectivity listener lasts for the presenter's whole life and is removed only in
     * onDestroy. The kiosk listener, by contrast, follows attachView and detachView.
     */
    @Override
    public void onRestoreState(@Nullable PresenterLifecycleListener presenterLifecycleListener) {
        super.onRestoreState(presenterLifecycleListener);
        connectivityService.addListener(this);
    }

    @Override
    public void attachView(final IssueContentLoaderView view) {
        super.attachView(view);
        kioskManager.addListener(this);
    }

    /**
     * The kiosk listener is removed before the base class detaches, so shelf callbacks stop first.
     */
    @Override
    public void detachView() {
        kioskManager.removeListener(this);
        super.detachView();
    }

    /**
     * Deferred so the provider is built from issue and pages at subscription time, not when this
     * method is called.
     */
    @Override
    protected Observable<ContentBundle> fetchContent() {
        return Observable.defer(BundleLoaderFunc.create(this));
    }

    /**
     * Maps each failure to a view message. A ContentException caused by a missing file removes
     * that issue version from the kiosk. One caused by lack of space shows the space warning. Any
     * other ContentException also sets pendingRetry, so the next network change retries.
     * Post-processing and unknown errors only show a message and do not set a retry.
     */
    @Override
    protected void onError(final Throwable throwable) {
        super.onError(throwable);
        LOGGER.warn("Error loading content bundle: {}", throwable.getMessage());
        if (throwable instanceof ContentException) {
            Throwable cause = throwable.getCause();
            if (cause instanceof FileNotFoundException) {
                // This uses issue, so this branch needs onKioskChanged to have resolved it.
                kioskManager.removeIssue(issue.getUniqueId(), issue.getVersion());
                // An asynchronous error can arrive after the view has detached, so each message is
                // guarded by a null check.
                if (view != null) {
                    view.showArticleNotFound();
                }
            } else if (cause instanceof InsufficientSpaceException) {
                LOGGER.debug("Not enough space to download: {}", cause.toString());
                if (view != null) {
                    view.showNotEnoughSpace();
                }
            } else {
                pendingRetry = true;
                if (view != null) {
                    view.showDownloadFailed();
                }
            }
        } else if (throwable instanceof PostProcessingException) {
            Throwable cause = throwable.getCause();
            if (cause instanceof InsufficientSpaceException) {
                LOGGER.debug("Not enough space to extract: {}", cause.toString());
                if (view != null) {
                    view.showNotEnoughSpace();
                }
            } else {
                LOGGER.debug("Error during extraction");
                if (view != null) {
                    view.showDownloadFailed();
                }
            }
        } else {
            if (view != null) {
                view.showDownloadFailed();
            }
        }
    }

    @Override
    public void onDestroy() {
        connectivityService.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onNetworkChanged(NetworkType networkType) {
        // retryIfConnected checks connectivity again, so a change that leaves the device offline
        // shows the offline notice instead of downloading.
        if (view != null && pendingRetry) {
            retryIfConnected();
        }
    }

    @Override
    public void onSyncStarted() {
        // nothing to do here
    }

    @Override
    public void onSyncFinished() {
        // nothing to do here
    }

    @Override
    public void onKioskUnavailable() {
        // nothing to do here
    }

    @Override
    public void onError(KioskManager.ErrorType errorType, Exception ex, @Nullable Shelf shelf) {
        // nothing to do here
    }

    @Override
    public void onCategorySelectionNeeded() {
        // nothing to do here
    }

    @Override
    public void onKioskChanged(@Nonnull Shelf shelf) {
        // Runs on every shelf update while a view is attached. Each run starts a new state lookup
        // and adds another ProgressHandler subscription to stateSubject.
        final IssueContentLoaderView view = getView();
        if (view != null) {
            issue = KioskPublicationUtils.findIssueById(shelf, issueId);
            // A shelf that does not contain the issue closes the screen.
            if (issue == null) {
                LOGGER.warn("Could not find issue with id {}, closing presenter", this.issueId);
                view.finishActivity();
            } else {
                pages = issue.getVersion();
                // The state is read on the io scheduler, and IssueStateHandler runs on the main
                // thread, where it can touch the view.
                Observable.fromCallable(IssueStateLoader.create(this))
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(IssueStateHandler.create(this, view));
                // onBackpressureBuffer keeps every progress update if the main thread falls
                // behind, and the BehaviorSubject gives the view the current progress at once.
                subscriptions.add(stateSubject.onBackpressureBuffer()
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(ProgressHandler.create(view)));
            }
        }
    }

    @Override
    public void onNetworkLost() {
        // nothing to do here
    }

    /**
     * Resets pages to the shelf version before downloading again. Without an attached view it does
     * nothing.
     */
    public void restartDownload() {
        final IssueContentLoaderView view = this.view;
        if (view != null) {
            this.pages = issue.getVersion();
            startDownload(view);
        }
    }

    /**
     * Shows the content manager's latest stored version instead of the shelf version, without
     * downloading.
     */
    public void refreshIssue() {
        final IssueContentLoaderView view = this.view;
        if (view != null) {
            pages = issueContentManager.getLatestVersion(issue);
            showContent(view);
        }
    }

    /**
     * pendingRetry is cleared only when a download actually starts. When offline, the flag keeps
     * its value.
     */
    public void retryIfConnected() {
        final IssueContentLoaderView view = this.view;
        if (view != null) {
            if (connectivityService.isConnected()) {
                this.pendingRetry = false;
                startDownload(view);
            } else {
                view.showOffline();
            }
        }
    }

    public int getPages() {
        return pages;
    }

    /**
     * loadContent comes from the base class and runs on io. Success goes to view.setBundle,
     * failure to onError, and the subscription is kept in subscriptions.
     */
    void showContent(final IssueContentLoaderView view) {
        subscriptions.add(loadContent()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ContentBundleHandler.create(view),
                        LoadErrorHandler.create(this)));
    }

    /**
     * Watches a download without starting one. LATEST backpressure keeps only the newest pair if
     * the subscriber lags.
     */
    @Nonnull
    final Observable<Pair<ContentPackage, DownloadState>> observeDownloadState() {
        return Observable.create(DownloadObservableSetup.create(this), Emitter.BackpressureMode.LATEST);
    }

    /**
     * Same as observeDownloadState, but subscribing also starts the download.
     */
    @Nonnull
    private Observable<Pair<ContentPackage, DownloadState>> observeDownloadProgress() {
        return Observable.create(DownloadProgressSetup.create(this), Emitter.BackpressureMode.LATEST);
    }

    /**
     * Clears any snackbar and shows loading first. The download itself begins when the observable
     * is subscribed, on the io scheduler.
     */
    final void startDownload(final IssueContentLoaderView view) {
        view.dismissSnackbar();
        view.showLoading();
        subscriptions.add(observeDownloadProgress()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(DownloadStateResultHandler.create(this, view),
                        ErrorHandler.create(this)));
    }

    /**
     * Bridges content manager callbacks for one issue into Rx. Progress goes to stateSubject, and
     * the terminal states FINISHED, CANCELED and FAILED end the emitter.
     */
    static class DownloadListener implements ContentManagerListener {

        private final Publication issue;

        private final Emitter<Pair<ContentPackage, DownloadState>> emitter;

        private final rx.subjects.BehaviorSubject<ProgressState> stateSubject;

        public DownloadListener(final Publication issue,
                                final Emitter<Pair<ContentPackage, DownloadState>> emitter,
                                final rx.subjects.BehaviorSubject<ProgressState> stateSubject) {

            this.issue = issue;
            this.emitter = emitter;
            this.stateSubject = stateSubject;
        }

        @Override
        public void onDownloadProgress(final ContentPackage contentPackage,
                                       final int percentage,
                                       final long bytesPerSecond,
                                       final long remainingSeconds) {

            notifyProgress(contentPackage, MiscUtils.percentOffset(percentage, true));
        }

        @Override
        public void onPostProcessingProgress(final ContentPackage contentPackage,
                                             final int index,
                                             final long progress,
                                             final long total) {

            // Post-processing passes the index, not progress or total, to percentOffset, with the
            // flag set to false.
            notifyProgress(contentPackage, MiscUtils.percentOffset(index, false));
        }

        @Override
        public void onDownloadStateChanged(final ContentPackage contentPackage,
                                           final DownloadState oldState,
                                           final DownloadState newState,
                                           final Object additionalInfo) {

            // Events for packages whose id differs from the issue's unique id are ignored.
            if (contentPackage.getId().equals(issue.getUniqueId())) {
                if (newState == DownloadState.POST_PROCESSING) {
                    // Entering post-processing resets stateSubject to (false, 0), the same value
                    // it starts with.
                    stateSubject.onNext(ProgressState.create(false, 0));
                } else if (newState == DownloadState.FAILED) {
                    // additionalInfo is cast to Throwable and ends the stream as an error,
                    // reaching onError through ErrorHandler or DownloadErrorHandler. A
                    // non-Throwable value throws ClassCastException here.
                    emitter.onError((Throwable) additionalInfo);
                } else if (newState == DownloadState.FINISHED || newState == DownloadState.CANCELED) {
                    // FINISHED or CANCELED is emitted once as a pair, then the stream completes.
                    // Any other state emits nothing.
                    emitter.onNext(Pair.create(contentPackage, newState));
                    emitter.onCompleted();
                }
            }
        }

        @Override
        public void onContentDeleted(final String contentId) {
            // nothing to do here
        }

        @Override
        public void onContentVersionDeleted(final String contentId, final int version) {
            // nothing to do here
        }

        private void notifyProgress(final ContentPackage contentPackage, final int percent) {
            // Each progress tick for this issue is pushed as (true, percent).
            if (contentPackage.getId().equals(issue.getUniqueId())) {
                stateSubject.onNext(ProgressState.create(true, percent));
            }
        }
    }

}
