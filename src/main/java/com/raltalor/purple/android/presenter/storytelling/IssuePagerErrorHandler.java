package com.raltalor.purple.android.presenter.storytelling;

import rx.c.b;

/**
 * Unlike IssuePagerErrorConsumer, routes the Throwable through the presenter's onError, so the
 * presenter can react to it.
 */
final class IssuePagerErrorHandler implements b {

    private final IssuePagerPresenter presenter;

    private IssuePagerErrorHandler(final IssuePagerPresenter presenter) {
        this.presenter = presenter;
    }

    public static b create(final IssuePagerPresenter presenter) {
        return new IssuePagerErrorHandler(presenter);
    }

    @Override
    public void call(final Object object) {
        IssuePagerPresenter.onError(this.presenter, (Throwable) object);
    }
}
