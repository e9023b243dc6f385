package com.raltalor.purple.android.presenter.storytelling;

import rx.functions.Action1;

/**
 * Unlike IssuePagerErrorConsumer, routes the Throwable through the presenter's onError, so the
 * presenter can react to it.
 */
final class IssuePagerErrorHandler implements Action1 {

    private final IssuePagerPresenter presenter;

    private IssuePagerErrorHandler(final IssuePagerPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(final IssuePagerPresenter presenter) {
        return new IssuePagerErrorHandler(presenter);
    }

    @Override
    public void call(final Object object) {
        IssuePagerPresenter.onError(this.presenter, (Throwable) object);
    }
}
