/*
 * Shared error callback for gathering log messages. It logs the throwable as a warning, with
 * message and stack trace, through the fragment's logger and does nothing else.
 */
package com.raltalor.purple.android.presenter.storytelling;

import rx.functions.Action1;

final class StorytellingErrorConsumer implements Action1 {

    private static final StorytellingErrorConsumer INSTANCE = new StorytellingErrorConsumer();

    private StorytellingErrorConsumer() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(final Object object) {
        final Throwable throwable = (Throwable) object;
        StorytellingFragment.logger.warn("Could not gather log messages: {}", throwable.getMessage(), throwable);
    }
}
