package com.raltalor.purple.android.presenter.storytelling;

import java.util.concurrent.Callable;

/**
 * Defers buildBundle until call(), so the work runs on whichever thread invokes call, not at
 * creation.
 */
final class IssuePagerCallable implements Callable {

    private final IssuePagerPresenter presenter;

    private IssuePagerCallable(final IssuePagerPresenter presenter) {
        this.presenter = presenter;
    }

    public static Callable create(final IssuePagerPresenter presenter) {
        return new IssuePagerCallable(presenter);
    }

    @Override
    public Object call() throws Exception {
        return IssuePagerPresenter.buildBundle(this.presenter);
    }
}
