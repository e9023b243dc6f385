/*
 * Stateless mapper, shared as one instance, that turns a Content into its page index; any other
 * input fails the cast with ClassCastException, which Rx reports as an error.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.commons.bundle.Content;

import rx.functions.Func1;

final class ContentPageIndexMapper implements Func1 {

    private static final ContentPageIndexMapper INSTANCE = new ContentPageIndexMapper();

    private ContentPageIndexMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object object) {
        return ((Content) object).getPageIndex();
    }
}
