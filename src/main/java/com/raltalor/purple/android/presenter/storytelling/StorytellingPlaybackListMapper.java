package com.raltalor.purple.android.presenter.storytelling;

import java.util.List;

import rx.c.g;

/**
 * Stateless and shared; maps a List through mapPlaybackList, and any non-List argument throws
 * ClassCastException.
 */
final class StorytellingPlaybackListMapper implements g {

    private static final StorytellingPlaybackListMapper INSTANCE = new StorytellingPlaybackListMapper();

    private StorytellingPlaybackListMapper() {
    }

    public static g getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object object) {
        return StorytellingFragment.mapPlaybackList((List) object);
    }
}
