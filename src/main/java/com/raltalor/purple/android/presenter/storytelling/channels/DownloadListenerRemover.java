/*
 * Cancellation attached to the emitter of observeDownloadState. On unsubscribe it detaches the
 * listener from the issue content manager and cancels the issue's download, so ending the watch
 * also stops the transfer that was being watched.
 */
package com.raltalor.purple.android.presenter.storytelling.channels;

import com.raltalor.purple.android.content.ContentManagerListener;

final class DownloadListenerRemover implements rx.functions.Cancellable {

    private final IssueContentLoaderPresenter presenter;
    private final ContentManagerListener listener;

    private DownloadListenerRemover(final IssueContentLoaderPresenter presenter,
                                    final ContentManagerListener listener) {

        this.presenter = presenter;
        this.listener = listener;
    }

    static rx.functions.Cancellable create(final IssueContentLoaderPresenter presenter,
                                          final ContentManagerListener listener) {

        return new DownloadListenerRemover(presenter, listener);
    }

    @Override
    public void cancel() throws Exception {
        presenter.issueContentManager.removeListener(listener);
        presenter.issueContentManager.cancelDownload(presenter.issue);
    }

}
