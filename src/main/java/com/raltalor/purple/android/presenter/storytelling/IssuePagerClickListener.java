/*
 * Click listener that finishes the activity hosting the given issue pager fragment, closing the
 * screen. getActivity is read at click time, so the fragment must be attached then.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.view.View;

final class IssuePagerClickListener implements View.OnClickListener {

    private final IssuePagerFragment fragment;

    private IssuePagerClickListener(final IssuePagerFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final IssuePagerFragment fragment) {
        return new IssuePagerClickListener(fragment);
    }

    @Override
    public void onClick(final View v) {
        this.fragment.getActivity().finish();
    }
}
