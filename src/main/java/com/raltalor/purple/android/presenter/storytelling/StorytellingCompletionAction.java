/*
 * Completion action that sets the fragment's logSubscription to null once the log stream ends, so
 * the fragment no longer holds a finished subscription.
 */
package com.raltalor.purple.android.presenter.storytelling;

import rx.functions.Action0;

final class StorytellingCompletionAction implements Action0 {

    private final StorytellingFragment fragment;

    private StorytellingCompletionAction(final StorytellingFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(final StorytellingFragment fragment) {
        return new StorytellingCompletionAction(fragment);
    }

    @Override
    public void call() {
        this.fragment.logSubscription = null;
    }
}
