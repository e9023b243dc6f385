/*
 * Bridges StorytellingLog into an Rx Emitter. When run with an emitter, it creates a listener that
 * forwards each log message to that emitter, then registers the listener with the log.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;

import rx.Emitter;
import rx.functions.Action1;

final class StorytellingLogEmitterAction implements Action1 {

    private final StorytellingLog log;

    private StorytellingLogEmitterAction(final StorytellingLog log) {
        this.log = log;
    }

    public static Action1 create(final StorytellingLog log) {
        return new StorytellingLogEmitterAction(log);
    }

    @Override
    public void call(final Object object) {
        final Emitter emitter = (Emitter) object;
        final StorytellingLog.MessageListener listener = StorytellingLogEmitterListener.create(emitter);
        // The cancellation is set before the listener is added, so unsubscribing removes exactly
        // this listener from the log.
        emitter.setCancellation(StorytellingLogSubscriber.create(this.log, listener));
        this.log.addListener(listener);
    }
}
