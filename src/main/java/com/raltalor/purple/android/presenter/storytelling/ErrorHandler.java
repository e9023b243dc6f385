/*
 * Error callback that logs every failure with its message and stack trace. It tells the
 * MultiIssueContentView to show its empty state only for NoSuchElementException; any other error
 * is just logged and the view stays as it is.
 */
package com.raltalor.purple.android.presenter.storytelling;

import java.util.NoSuchElementException;

import rx.functions.Action1;

final class ErrorHandler implements Action1 {
    private final MultiIssueContentView presenter;

    private ErrorHandler(MultiIssueContentView presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(MultiIssueContentView presenter) {
        return new ErrorHandler(presenter);
    }

    @Override
    public void call(Object throwable) {
        final Throwable error = (Throwable) throwable;
        MultiIssueContentPresenterPresenter.logger.warn("Error loading issues: {}", error.getMessage(), error);
        // first() fails with NoSuchElementException when no source delivered any issues
        if (error instanceof NoSuchElementException) {
            presenter.showEmpty();
        }
    }
}
