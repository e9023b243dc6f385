/*
 * Success callback for the subscription in startDownload, handling states the same way. FINISHED
 * shows the content through presenter.showContent. CANCELED calls retryIfConnected, so a cancelled
 * download is started again at once if connected, or the offline notice appears.
 */
package com.raltalor.purple.android.presenter.storytelling.channels;

import android.support.v4.util.Pair;

import com.raltalor.purple.android.content.ContentPackage;
import com.raltalor.purple.android.content.DownloadState;

final class DownloadStateResultHandler implements rx.functions.Action1 {

    private final IssueContentLoaderPresenter presenter;
    private final IssueContentLoaderView view;

    private DownloadStateResultHandler(final IssueContentLoaderPresenter presenter,
                                  final IssueContentLoaderView view) {

        this.presenter = presenter;
        this.view = view;
    }

    static rx.functions.Action1 create(final IssueContentLoaderPresenter presenter,
                                       final IssueContentLoaderView view) {

        return new DownloadStateResultHandler(presenter, view);
    }

    @Override
    public void call(final Object o) {
        Pair<ContentPackage, DownloadState> dlState = (Pair<ContentPackage, DownloadState>) o;
        // Only FINISHED and CANCELED are emitted by DownloadListener; FAILED ends the stream
        // through ErrorHandler instead.
        if (dlState.second == DownloadState.FINISHED) {
            presenter.showContent(view);
        } else if (dlState.second == DownloadState.CANCELED) {
            presenter.retryIfConnected();
        }
    }
}
