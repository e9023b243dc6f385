/*
 * Loads the list of publications for a content id and shows it on a MultiIssueContentView, taking
 * the first non-empty source in order: the cached field, then the kiosk, then a second deferred
 * source. Loading begins in attachView on an IO thread and delivers results on the main thread.
 * detachView cancels the load. Between onResume and onPause, the presenter is also registered to
 * handle action URLs.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.net.Uri;

import com.raltalor.purple.android.app.ActionUrlHandler;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.purple.connect.composer.ComposerConnectFragment;
import com.raltalor.purple.android.commons.mvp.BasePresenter;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.purple.model.ContentIds;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class MultiIssueContentPresenterPresenter extends BasePresenter<MultiIssueContentView> implements ActionUrlHandler {

    static final Logger logger = LoggerFactory.getLogger(MultiIssueContentPresenterPresenter.class);

    /**
     * When this is non-null, cachedIssues() emits it and the kiosk fetch is skipped.
     */
    List<Publication> issues;

    final KioskManager kioskManager;

    final String contentId;

    final int contentVersion;

    private final PresenterMode mode;

    private final ActionUrlManager actionUrlManager;

    final String issueId;
    final String publicationId;
    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    public MultiIssueContentPresenterPresenter(
            String contentId,
            int contentVersion,
            PresenterMode mode,
            KioskManager kioskManager,
            ActionUrlManager actionUrlManager
    ) {

        this.contentId = contentId;
        this.contentVersion = contentVersion;
        this.mode = mode;
        this.kioskManager = kioskManager;
        this.actionUrlManager = actionUrlManager;

        // Derived once from contentId. issueId drives the kiosk lookup.
        issueId = ContentIds.getIssueId(this.contentId);
        // This is parsed from the same contentId as issueId, so a null or malformed id affects
        // both fields.
        publicationId = ContentIds.getPublicationId(this.contentId);
    }

    @Override
    public void attachView(MultiIssueContentView view) {
        super.attachView(view);
        // Progress is shown before the subscription starts, so the view stays in that state until
        // the consumer or error handler runs.
        view.showProgress();
        // The load runs on the IO scheduler and is observed on the main thread. Keeping the
        // subscription in the composite lets detachView cancel it.
        subscriptions.add(loadIssues()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MultiIssueListConsumer.create(view),
                        ErrorHandler.of(view)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with removal in onPause, so URLs are routed here only while the
        // presenter is resumed.
        actionUrlManager.addActionUrlHandler(this);
    }

    @Override
    public void onPause() {
        actionUrlManager.removeActionUrlHandler(this);
        super.onPause();
    }

    @Override
    public void detachView() {
        // clear() unsubscribes the pending loads but keeps the composite usable, so a later
        // attachView can add a new subscription.
        subscriptions.clear();
        super.detachView();
    }

    /**
     * Presents the current issue when the matching action URL is received.
     *
     * @param actionUrl the action URL
     * @return true if the action URL was handled
     */
    @Override
    public boolean handleActionUrl(Uri actionUrl) {
        // This throws a NullPointerException if a URL arrives while no view is attached.
        com.google.common.base.Preconditions.checkNotNull(view);
        MultiIssueContentView view = this.view;
        boolean handled = true;
        String action = actionUrl.toString();
        // Only an exact, whole-string match is handled. A URL with extra query parameters falls to
        // default and returns false.
        switch (action) {
            case "pkapp:action/presentCurrentIssue":
                view.showError();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @CheckReturnValue
    public Observable<List<Publication>> loadIssues() {
        // Concatenation subscribes to each source only after the previous one completes empty, and
        // first() stops at the first list emitted. For example, a non-null cache means the kiosk
        // is never queried. If every source is empty, first() signals NoSuchElementException to
        // the error handler.
        return cachedIssues()
                .concatWith(fetchIssuesFromKiosk())
                .concatWith(composerConnectIssues())
                .first();
    }

    @CheckReturnValue
    private Observable<List<Publication>> cachedIssues() {
        // The field is read when loadIssues() builds the chain, not when the chain is subscribed.
        return this.issues != null ? Observable.just(this.issues) : Observable.empty();
    }

    @CheckReturnValue
    private Observable<List<Publication>> fetchIssuesFromKiosk() {
        // defer delays the kiosk call until subscription. take(1) keeps only the first result. If
        // the filter rejects the list, this stage completes empty and the concatenation moves on
        // to composerConnectIssues.
        return Observable.defer(LogCallable.of(this))
                .flatMap(ResultFunction.of(this))
                .take(1)
                .toList()
                .map(MultiIssueListMapper.getInstance())
                .filter(MultiIssueListSorter.getInstance())
                .doOnNext(MultiIssueListAssigner.create(this));
    }

    @CheckReturnValue
    private Observable<List<Publication>> composerConnectIssues() {
        // defer means this source is created only if the cache and kiosk stages both completed
        // without emitting.
        return Observable.defer(ResultCallable.of(this));
    }
}
