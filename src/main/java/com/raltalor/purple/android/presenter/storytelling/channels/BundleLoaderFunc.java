/*
 * Defers building the content bundle until subscription. Each call wraps the presenter's content
 * manager, issue unique id and pages in a FileContentProvider, then flat-maps it through the
 * shared BundleMapper into the loading observable.
 */
package com.raltalor.purple.android.presenter.storytelling.channels;

import com.raltalor.purple.android.commons.filesystem.FileContentProvider;

import rx.Observable;

final class BundleLoaderFunc implements rx.functions.Func0 {

    private final IssueContentLoaderPresenter presenter;

    private BundleLoaderFunc(final IssueContentLoaderPresenter presenter) {
        this.presenter = presenter;
    }

    static rx.functions.Func0 create(final IssueContentLoaderPresenter presenter) {
        return new BundleLoaderFunc(presenter);
    }

    @Override
    public Object call() {
        // The presenter fields are read when call runs, not when the func is created, so a pages
        // value set later by refreshIssue or restartDownload is used.
        return Observable.just(new FileContentProvider(presenter.contentManager, presenter.issue.getUniqueId(), presenter.pages))
                .flatMap(BundleMapper.getInstance());
    }
}
