/*
 * Shared error callback that logs a failed bookmark menu update as a warning. The input is cast to
 * Throwable, so it must receive only error notifications.
 */
package com.raltalor.purple.android.presenter.storytelling;

import rx.functions.Action1;

final class IssuePagerErrorConsumer implements Action1 {

    private static final IssuePagerErrorConsumer INSTANCE = new IssuePagerErrorConsumer();

    private IssuePagerErrorConsumer() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(final Object object) {
        IssuePagerPresenter.logger.warn("Could not update bookmark menu item: {}", (Throwable) object);
    }
}
