package com.raltalor.purple.android.presenter.storytelling;

import rx.c.b;

/**
 * Error counterpart to IssuePagerPairConsumer: reports the Throwable through onPairError for the
 * captured view.
 */
final class IssuePagerViewErrorConsumer implements b {

    private final IssuePagerView view;

    private IssuePagerViewErrorConsumer(final IssuePagerView view) {
        this.view = view;
    }

    public static b create(final IssuePagerView view) {
        return new IssuePagerViewErrorConsumer(view);
    }

    @Override
    public void call(final Object object) {
        IssuePagerPresenter.onPairError(this.view, (Throwable) object);
    }
}
