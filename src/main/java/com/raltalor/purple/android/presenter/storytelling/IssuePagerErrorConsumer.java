package com.raltalor.purple.android.presenter.storytelling;

import rx.c.b;

/**
 * Stateless shared instance; only hands the Throwable to logError and reaches no view itself.
 */
final class IssuePagerErrorConsumer implements b {

    private static final IssuePagerErrorConsumer INSTANCE = new IssuePagerErrorConsumer();

    private IssuePagerErrorConsumer() {
    }

    public static b getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(final Object object) {
        IssuePagerPresenter.logError((Throwable) object);
    }
}
