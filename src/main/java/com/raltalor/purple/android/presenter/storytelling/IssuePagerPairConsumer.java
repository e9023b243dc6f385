package com.raltalor.purple.android.presenter.storytelling;

import android.support.v4.util.Pair;

import rx.c.b;

/**
 * Delivers a loaded Pair to the view through onPairLoaded; only the view is held, not the
 * presenter.
 */
final class IssuePagerPairConsumer implements b {

    private final IssuePagerView view;

    private IssuePagerPairConsumer(final IssuePagerView view) {
        this.view = view;
    }

    public static b create(final IssuePagerView view) {
        return new IssuePagerPairConsumer(view);
    }

    @Override
    public void call(final Object object) {
        IssuePagerPresenter.onPairLoaded(this.view, (Pair) object);
    }
}
