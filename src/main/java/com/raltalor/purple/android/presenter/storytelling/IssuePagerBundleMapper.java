/*
 * Rx mapper that hands each emitted ContentBundle to the presenter's createViewConfiguration and
 * emits what that returns. Any other input fails the cast, which Rx reports as an error.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.commons.bundle.ContentBundle;

import rx.functions.Func1;

final class IssuePagerBundleMapper implements Func1 {

    private final IssuePagerPresenter presenter;

    private IssuePagerBundleMapper(final IssuePagerPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(final IssuePagerPresenter presenter) {
        return new IssuePagerBundleMapper(presenter);
    }

    @Override
    public Object call(final Object object) {
        return this.presenter.createViewConfiguration((ContentBundle) object);
    }
}
