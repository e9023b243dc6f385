package com.raltalor.purple.android.presenter.storytelling;

import rx.c.a_2;

/**
 * Stateless shared instance; a() calls onEmpty without any presenter or view.
 */
final class IssuePagerEmptyAction implements a_2 {

    private static final IssuePagerEmptyAction INSTANCE = new IssuePagerEmptyAction();

    private IssuePagerEmptyAction() {
    }

    public static a_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a() {
        IssuePagerPresenter.onEmpty();
    }
}
