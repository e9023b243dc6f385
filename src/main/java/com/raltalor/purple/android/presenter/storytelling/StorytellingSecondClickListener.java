package com.raltalor.purple.android.presenter.storytelling;

import android.view.View;

import com.raltalor.purple.android.presenter.storytelling.position.PurchaseScreenEvent;

/**
 * Same shape as StorytellingViewClickListener but routes to handleSecondClick, so the two
 * listeners are not interchangeable.
 */
final class StorytellingSecondClickListener implements View.OnClickListener {

    private final StorytellingFragment fragment;

    private StorytellingSecondClickListener(final StorytellingFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final StorytellingFragment fragment) {
        return new StorytellingSecondClickListener(fragment);
    }

    @Override
    public void onClick(final View v) {
        this.fragment.eventBus.post(new PurchaseScreenEvent());
    }
}
