/*
 * Log listener that forwards every message from StorytellingLog to the captured emitter through
 * onNext. It never completes or errors the emitter, so the stream ends only by cancellation.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;

import rx.Emitter;

final class StorytellingLogEmitterListener implements StorytellingLog.MessageListener {

    private final Emitter emitter;

    private StorytellingLogEmitterListener(final Emitter emitter) {
        this.emitter = emitter;
    }

    public static StorytellingLog.MessageListener create(final Emitter emitter) {
        return new StorytellingLogEmitterListener(emitter);
    }

    @Override
    public void onMessage(final StorytellingLog.LogMessage message) {
        this.emitter.onNext(message);
    }
}
