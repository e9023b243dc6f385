/*
 * Error callback for the download-state watch that IssueStateHandler starts. It casts the argument
 * to Throwable and passes it to presenter.onError, which picks the message to show.
 */
package com.raltalor.purple.android.presenter.storytelling.channels;

final class DownloadErrorHandler implements rx.functions.Action1 {

    private final IssueContentLoaderPresenter presenter;

    private DownloadErrorHandler(final IssueContentLoaderPresenter presenter) {
        this.presenter = presenter;
    }

    static rx.functions.Action1 create(final IssueContentLoaderPresenter presenter) {
        return new DownloadErrorHandler(presenter);
    }

    @Override
    public void call(final Object throwable) {
        presenter.onError((Throwable) throwable);
    }
}
