/*
 * Popup dismiss listener that sets the fragment's tocPopup field to null, so the fragment stops
 * referencing the popup once it has been dismissed.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.widget.PopupWindow;

final class IssuePagerDismissListener implements PopupWindow.OnDismissListener {

    private final IssuePagerFragment fragment;

    private IssuePagerDismissListener(final IssuePagerFragment fragment) {
        this.fragment = fragment;
    }

    public static PopupWindow.OnDismissListener create(final IssuePagerFragment fragment) {
        return new IssuePagerDismissListener(fragment);
    }

    @Override
    public void onDismiss() {
        this.fragment.tocPopup = null;
    }
}
