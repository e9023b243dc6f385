/*
 * Ignores its input and builds an Observable that finds the bookmarks for the view's current page.
 * It zips the issue id with the current content's page index into a pair, then maps that pair to
 * the bookmark lookup.
 */
package com.raltalor.purple.android.presenter.storytelling;

import rx.Observable;
import rx.functions.Func1;

final class IssuePagerVoidMapper implements Func1 {

    private final IssuePagerPresenter presenter;
    private final IssuePagerView view;

    private IssuePagerVoidMapper(final IssuePagerPresenter presenter,
                                 final IssuePagerView view) {
        this.presenter = presenter;
        this.view = view;
    }

    public static Func1 create(final IssuePagerPresenter presenter,
                           final IssuePagerView view) {
        return new IssuePagerVoidMapper(presenter, view);
    }

    @Override
    public Object call(final Object object) {
        // Both values are read when call runs. With no current content the filter drops the null,
        // zipWith gets no second item and the result completes empty, so no lookup happens.
        return Observable.just(this.presenter.configuration.getIssueId())
                .zipWith(Observable.just(this.view.getCurrentContent())
                        .filter(IssuePagerContentMapper.getInstance())
                        .map(ContentPageIndexMapper.getInstance()), PairCreator.getInstance())
                .map(IssuePagerPairMapper.create(this.presenter));
    }
}
