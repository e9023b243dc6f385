/*
 * Cancellation hook that unregisters a message listener from the storytelling log.
 * StorytellingLogEmitterAction sets it as the emitter's cancellation, so unsubscribing stops the
 * log from delivering messages to that listener.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;

import rx.functions.Cancellable;

final class StorytellingLogSubscriber implements Cancellable {

    private final StorytellingLog log;
    private final StorytellingLog.MessageListener listener;

    private StorytellingLogSubscriber(final StorytellingLog log, final StorytellingLog.MessageListener listener) {
        this.log = log;
        this.listener = listener;
    }

    public static Cancellable create(final StorytellingLog log, final StorytellingLog.MessageListener listener) {
        return new StorytellingLogSubscriber(log, listener);
    }

    @Override
    public void cancel() throws Exception {
        this.log.removeListener(this.listener);
    }
}
