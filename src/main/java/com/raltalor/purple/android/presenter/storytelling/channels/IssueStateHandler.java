/*
 * Acts on the issue state that IssueStateLoader read. States that need a download first check
 * purchase rights and connectivity before starting one. In-flight states attach to the running
 * download. CURRENT shows stored content.
 */
package com.raltalor.purple.android.presenter.storytelling.channels;

import com.raltalor.purple.android.kiosk.IssueState;

final class IssueStateHandler implements rx.functions.Action1 {

    private final IssueContentLoaderPresenter presenter;
    private final IssueContentLoaderView view;

    private IssueStateHandler(final IssueContentLoaderPresenter presenter,
                              final IssueContentLoaderView view) {

        this.presenter = presenter;
        this.view = view;
    }

    static rx.functions.Action1 create(final IssueContentLoaderPresenter presenter,
                                       final IssueContentLoaderView view) {

        return new IssueStateHandler(presenter, view);
    }

    @Override
    public void call(final Object o) {
        final IssueState issueState = (IssueState) o;
        IssueContentLoaderPresenter.LOGGER.debug("bindView -> issueState: {}", issueState);
        switch (issueState) {
            case DOWNLOAD_CANCELLED:
            case DOWNLOAD_FAILED:
            case UNAVAILABLE:
            case OUTDATED:
                final boolean isPaid = presenter.issue.isPaid();
                final boolean canPurchase = presenter.purchasesManager.canPurchase(presenter.issue);
                // A paid issue that purchasesManager says cannot be purchased shows the paid error
                // and starts nothing.
                if (isPaid && !canPurchase) {
                    presenter.view.showPaidArticleError();
                } else {
                    if (presenter.connectivityService.isConnected()) {
                        // updates of outdated issues are only started automatically on wifi
                        if (presenter.connectivityService.isWifi()
                                || !(issueState == IssueState.OUTDATED)) {
                            presenter.startDownload(view);
                        } else {
                            presenter.pendingRetry = true;
                            view.showUpdateAvailableDialog();
                        }
                    } else {
                        // When offline, pendingRetry lets onNetworkChanged start the download once
                        // the network changes.
                        presenter.pendingRetry = true;
                        view.showOffline();
                    }
                }
                break;
            case DOWNLOADING:
            case DOWNLOAD_QUEUED:
            case POST_PROCESSING:
                // Attaches to the download already under way. FINISHED then shows the content, and
                // CANCELED retries.
                presenter.observeDownloadState()
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(DownloadResultHandler.create(presenter, view),
                                DownloadErrorHandler.create(presenter));
                break;
            case CURRENT:
                presenter.showContent(view);
                break;
            // Any other state leaves the view unchanged.
            default:
                break;
        }

    }
}
