/*
 * Success callback for showContent's bundle load. It hands each emitted value, cast to
 * ContentBundle, to the view captured when the handler was created.
 */
package com.raltalor.purple.android.presenter.storytelling.channels;

import com.raltalor.purple.android.commons.bundle.ContentBundle;

final class ContentBundleHandler implements rx.functions.Action1 {

    private final IssueContentLoaderView view;

    private ContentBundleHandler(final IssueContentLoaderView view) {
        this.view = view;
    }

    static rx.functions.Action1 create(final IssueContentLoaderView view) {
        return new ContentBundleHandler(view);
    }

    @Override
    public void call(final Object contentBundle) {
        // A value that is not a ContentBundle throws ClassCastException here.
        view.setBundle((ContentBundle) contentBundle);
    }
}
