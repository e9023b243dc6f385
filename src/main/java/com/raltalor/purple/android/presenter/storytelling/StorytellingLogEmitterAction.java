package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;

import rx.Emitter;
import rx.c.b;

/**
 * The argument must be an rx Emitter or the cast throws; emitLogMessages connects it to the
 * captured log.
 */
final class StorytellingLogEmitterAction implements b {

    private final StorytellingLog log;

    private StorytellingLogEmitterAction(final StorytellingLog log) {
        this.log = log;
    }

    public static b create(final StorytellingLog log) {
        return new StorytellingLogEmitterAction(log);
    }

    @Override
    public void call(final Object object) {
        StorytellingFragment.emitLogMessages(this.log, (Emitter) object);
    }
}
