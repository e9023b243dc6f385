package com.raltalor.purple.android.presenter.storytelling;

import rx.c.b;

/**
 * Stateless shared instance; the argument must be a Throwable, and handling it needs no fragment.
 */
final class StorytellingErrorConsumer implements b {

    private static final StorytellingErrorConsumer INSTANCE = new StorytellingErrorConsumer();

    private StorytellingErrorConsumer() {
    }

    public static b getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(final Object object) {
        StorytellingFragment.handleError((Throwable) object);
    }
}
