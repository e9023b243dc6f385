/*
 * Action0 that, when run, passes a captured bookmark action and bitmap to the presenter's
 * applyBookmarkAction. Capturing both at creation fixes the values used, however late the action
 * runs.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.graphics.Bitmap;

import rx.functions.Action0;

final class IssuePagerBitmapAction implements Action0 {

    private final IssuePagerPresenter presenter;
    private final IssuePagerPresenter.BookmarkAction action;
    /**
     * Stored as given, including null, and forwarded unchecked.
     */
    private final Bitmap bitmap;

    private IssuePagerBitmapAction(final IssuePagerPresenter presenter,
                                   final IssuePagerPresenter.BookmarkAction action,
                                   final Bitmap bitmap) {
        this.presenter = presenter;
        this.action = action;
        this.bitmap = bitmap;
    }

    public static Action0 create(final IssuePagerPresenter presenter,
                             final IssuePagerPresenter.BookmarkAction action,
                             final Bitmap bitmap) {
        return new IssuePagerBitmapAction(presenter, action, bitmap);
    }

    @Override
    public void call() {
        this.presenter.applyBookmarkAction(this.action, this.bitmap);
    }
}
