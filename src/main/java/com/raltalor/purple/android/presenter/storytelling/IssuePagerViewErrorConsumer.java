/*
 * Error callback for view configuration. It logs the throwable as a warning with message and stack
 * trace, then tells the view to show its error message. The input must be a Throwable.
 */
package com.raltalor.purple.android.presenter.storytelling;

import rx.functions.Action1;

final class IssuePagerViewErrorConsumer implements Action1 {

    private final IssuePagerView view;

    private IssuePagerViewErrorConsumer(final IssuePagerView view) {
        this.view = view;
    }

    public static Action1 create(final IssuePagerView view) {
        return new IssuePagerViewErrorConsumer(view);
    }

    @Override
    public void call(final Object object) {
        final Throwable e = (Throwable) object;
        IssuePagerPresenter.logger.warn("Error configuring view: {}", e.getMessage(), e);
        this.view.showErrorMessage();
    }
}
