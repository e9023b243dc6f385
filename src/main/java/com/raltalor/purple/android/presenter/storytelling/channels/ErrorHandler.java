/*
 * Error callback for startDownload's subscription. It casts to Throwable and passes it to
 * presenter.onError, which also receives the FAILED download states that DownloadListener
 * forwards.
 */
package com.raltalor.purple.android.presenter.storytelling.channels;

final class ErrorHandler implements rx.functions.Action1 {

    private final IssueContentLoaderPresenter presenter;

    private ErrorHandler(final IssueContentLoaderPresenter presenter) {
        this.presenter = presenter;
    }

    static rx.functions.Action1 create(final IssueContentLoaderPresenter presenter) {
        return new ErrorHandler(presenter);
    }

    @Override
    public void call(final Object throwable) {
        presenter.onError((Throwable) throwable);
    }
}
