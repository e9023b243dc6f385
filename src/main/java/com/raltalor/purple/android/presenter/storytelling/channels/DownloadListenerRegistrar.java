/*
 * Cancellation attached to the emitter of observeDownloadProgress. When that subscription is
 * unsubscribed, it detaches the DownloadListener from the issue content manager and then cancels
 * the issue's download, so progress stops reaching the emitter and the transfer stops.
 */
package com.raltalor.purple.android.presenter.storytelling.channels;

import com.raltalor.purple.android.content.ContentManagerListener;

final class DownloadListenerRegistrar implements rx.functions.Cancellable {

    private final IssueContentLoaderPresenter presenter;
    private final ContentManagerListener listener;

    private DownloadListenerRegistrar(final IssueContentLoaderPresenter presenter,
                                      final ContentManagerListener listener) {

        this.presenter = presenter;
        this.listener = listener;
    }

    static rx.functions.Cancellable create(final IssueContentLoaderPresenter presenter,
                                          final ContentManagerListener listener) {

        return new DownloadListenerRegistrar(presenter, listener);
    }

    @Override
    public void cancel() throws Exception {
        presenter.issueContentManager.removeListener(listener);
        // presenter.issue is read when cancel runs, so it is the issue current at that moment, not
        // at setup.
        presenter.issueContentManager.cancelDownload(presenter.issue);
    }
}
