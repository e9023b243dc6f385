/*
 * Rx callback that stores each emitted value, cast to ContentBundle, in the presenter's
 * cachedBundle field. The latest emission replaces any earlier one, and a value of another type
 * throws ClassCastException.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.commons.bundle.ContentBundle;

import rx.functions.Action1;

final class ContentBundleSetter implements Action1 {
    private final BaseContentLoaderPresenter presenter;

    private ContentBundleSetter(BaseContentLoaderPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(BaseContentLoaderPresenter presenter) {
        return new ContentBundleSetter(presenter);
    }

    @Override
    public void call(Object bundle) {
        presenter.cachedBundle = (ContentBundle) bundle;
    }
}
