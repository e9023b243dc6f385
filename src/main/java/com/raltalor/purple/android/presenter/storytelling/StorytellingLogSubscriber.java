package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;

import rx.c.e;

/**
 * Keeps the exact log and listener pair so a() can call removeLogListener for that pair; it does
 * nothing else.
 */
final class StorytellingLogSubscriber implements e {

    private final StorytellingLog log;
    private final StorytellingLog.MessageListener listener;

    private StorytellingLogSubscriber(final StorytellingLog log, final StorytellingLog.MessageListener listener) {
        this.log = log;
        this.listener = listener;
    }

    public static e create(final StorytellingLog log, final StorytellingLog.MessageListener listener) {
        return new StorytellingLogSubscriber(log, listener);
    }

    @Override
    public void a() throws Exception {
        StorytellingFragment.removeLogListener(this.log, this.listener);
    }
}
