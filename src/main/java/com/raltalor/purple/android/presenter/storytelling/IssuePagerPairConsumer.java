/*
 * Consumes a pair of a ContentBundle and a TocState. It first shows the bundle in the view, then
 * applies the table of contents state. Both parts are cast unchecked, so a pair in the other order
 * throws ClassCastException.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.support.v4.util.Pair;

import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.presenter.storytelling.toc.TocState;

import rx.functions.Action1;

final class IssuePagerPairConsumer implements Action1 {

    private final IssuePagerView view;

    private IssuePagerPairConsumer(final IssuePagerView view) {
        this.view = view;
    }

    public static Action1 create(final IssuePagerView view) {
        return new IssuePagerPairConsumer(view);
    }

    @Override
    public void call(final Object object) {
        final Pair pair = (Pair) object;
        this.view.showBundle((ContentBundle) pair.first);
        this.view.applyTocConfig((TocState) pair.second);
    }
}
