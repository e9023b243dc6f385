/*
 * Shared Action0 that only writes a debug entry saying the global script has loaded; it changes no
 * state.
 */
package com.raltalor.purple.android.presenter.storytelling;

import rx.functions.Action0;

final class IssuePagerEmptyAction implements Action0 {

    private static final IssuePagerEmptyAction INSTANCE = new IssuePagerEmptyAction();

    private IssuePagerEmptyAction() {
    }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        IssuePagerPresenter.logger.debug("Global js loaded");
    }
}
