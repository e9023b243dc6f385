/*
 * Sets the bookmark menu item from the bookmarks found for the current page. An empty list means
 * the page has no bookmark, so the item offers to add one; otherwise it offers to remove.
 */
package com.raltalor.purple.android.presenter.storytelling;

import java.util.List;

import rx.functions.Action1;

final class IssuePagerListConsumer implements Action1 {

    private final IssuePagerView view;

    private IssuePagerListConsumer(final IssuePagerView view) {
        this.view = view;
    }

    public static Action1 create(final IssuePagerView view) {
        return new IssuePagerListConsumer(view);
    }

    @Override
    public void call(final Object object) {
        if (((List) object).isEmpty()) {
            this.view.setBookmarkAddState();
        } else {
            this.view.setBookmarkRemoveState();
        }
        // The item is made visible in both cases, after its state is set.
        this.view.setBookmarkMenuItemVisibility(true);
    }
}
