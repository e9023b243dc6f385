/*
 * Success callback for the watch on a download that is already in progress. FINISHED loads and
 * shows the content through presenter.showContent. CANCELED calls retryIfConnected, which restarts
 * the download when online and otherwise shows the offline notice.
 */
package com.raltalor.purple.android.presenter.storytelling.channels;

import android.support.v4.util.Pair;

import com.raltalor.purple.android.content.ContentPackage;
import com.raltalor.purple.android.content.DownloadState;

final class DownloadResultHandler implements rx.functions.Action1 {

    private final IssueContentLoaderPresenter presenter;
    private final IssueContentLoaderView view;

    private DownloadResultHandler(final IssueContentLoaderPresenter presenter,
                                  final IssueContentLoaderView view) {

        this.presenter = presenter;
        this.view = view;
    }

    static rx.functions.Action1 create(final IssueContentLoaderPresenter presenter,
                                       final IssueContentLoaderView view) {

        return new DownloadResultHandler(presenter, view);
    }

    @Override
    public void call(final Object o) {
        Pair<ContentPackage, DownloadState> dlState = (Pair<ContentPackage, DownloadState>) o;
        // DownloadListener only emits FINISHED or CANCELED; FAILED arrives as an error instead, so
        // no other state reaches this check.
        if (dlState.second == DownloadState.FINISHED) {
            presenter.showContent(view);
        } else if (dlState.second == DownloadState.CANCELED) {
            presenter.retryIfConnected();
        }
    }
}
