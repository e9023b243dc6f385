/*
 * Click listener that hides the captured view, not the clicked one. GONE also removes the view
 * from the layout, so it takes no space.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.view.View;

final class StorytellingViewClickListenerWithView implements View.OnClickListener {

    private final View view;

    private StorytellingViewClickListenerWithView(final View view) {
        this.view = view;
    }

    public static View.OnClickListener create(final View view) {
        return new StorytellingViewClickListenerWithView(view);
    }

    @Override
    public void onClick(final View v) {
        this.view.setVisibility(View.GONE);
    }
}
