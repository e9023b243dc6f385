package com.raltalor.purple.android.presenter.storytelling;

import android.view.View;

import com.raltalor.purple.android.presenter.storytelling.position.PurchaseScreenEvent;

/**
 * The preview overlay's proceed button: posts PurchaseScreenEvent, which the issue pager's
 * presenter turns into the kiosk's purchase action URL.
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
