package com.raltalor.purple.android.presenter.storytelling;

import rx.c.a_2;

/**
 * Captures the fragment so that a() can report completion through onCompletion; the fragment is
 * held strongly until then.
 */
final class StorytellingCompletionAction implements a_2 {

    private final StorytellingFragment fragment;

    private StorytellingCompletionAction(final StorytellingFragment fragment) {
        this.fragment = fragment;
    }

    public static a_2 create(final StorytellingFragment fragment) {
        return new StorytellingCompletionAction(fragment);
    }

    @Override
    public void a() {
        StorytellingFragment.onCompletion(this.fragment);
    }
}
