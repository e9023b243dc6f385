/*
 * Action handler for the fragment's snackbars. Built with finishOnClick true, a click refreshes
 * the kiosk and then sends a back press to the activity. Built with false, it does nothing itself,
 * and any retry comes from the snackbar's dismiss callback.
 */
package com.raltalor.purple.android.presenter.storytelling.channels;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
    private final ChannelArticleContentLoaderFragment fragment;
    private final boolean finishOnClick;

    private FinishOnClickListener(ChannelArticleContentLoaderFragment fragment, boolean finishOnClick) {
        this.fragment = fragment;
        this.finishOnClick = finishOnClick;
    }

    public static View.OnClickListener create(ChannelArticleContentLoaderFragment fragment, boolean finishOnClick) {
        return new FinishOnClickListener(fragment, finishOnClick);
    }

    @Override
    public void onClick(View v) {
        if (this.finishOnClick) {
            this.fragment.kioskManager.refresh();
            this.fragment.getActivity().onBackPressed();
        }
    }
}
