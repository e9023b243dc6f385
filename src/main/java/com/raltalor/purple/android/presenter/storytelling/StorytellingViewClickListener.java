/*
 * Click listener that finishes the activity hosting the fragment, closing the screen. getActivity
 * is read at click time, so the fragment must be attached then.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.view.View;

final class StorytellingViewClickListener implements View.OnClickListener {

    private final StorytellingFragment fragment;

    private StorytellingViewClickListener(final StorytellingFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final StorytellingFragment fragment) {
        return new StorytellingViewClickListener(fragment);
    }

    @Override
    public void onClick(final View v) {
        this.fragment.getActivity().finish();
    }
}
