/*
 * Maps a pair of issue id and page index to the result of the bookmark manager's
 * findBookmarksForPage. For example, the pair ("issue-7", 3) asks for the bookmarks on page 3 of
 * issue-7.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.support.v4.util.Pair;

import rx.functions.Func1;

final class IssuePagerPairMapper implements Func1 {

    private final IssuePagerPresenter presenter;

    private IssuePagerPairMapper(final IssuePagerPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(final IssuePagerPresenter presenter) {
        return new IssuePagerPairMapper(presenter);
    }

    @Override
    public Object call(final Object object) {
        final Pair pair = (Pair) object;
        // The index is unboxed, so the pair's second value must not be null.
        return this.presenter.bookmarkManager.findBookmarksForPage((String) pair.first, ((Integer) pair.second).intValue());
    }
}
