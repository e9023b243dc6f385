package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.commons.bundle.Content;

import rx.c.g;

/**
 * Stateless shared instance mapping a Content through mapContent; no presenter is needed, so one
 * object serves all.
 */
final class IssuePagerContentMapper implements g {

    private static final IssuePagerContentMapper INSTANCE = new IssuePagerContentMapper();

    private IssuePagerContentMapper() {
    }

    public static g getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object object) {
        return IssuePagerPresenter.mapContent((Content) object);
    }
}
