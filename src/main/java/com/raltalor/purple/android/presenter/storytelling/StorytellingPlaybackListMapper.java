/*
 * Shared predicate that returns true only for a non-empty list; as a filter it passes just lists
 * with at least one element.
 */
package com.raltalor.purple.android.presenter.storytelling;

import java.util.List;

import rx.functions.Func1;

final class StorytellingPlaybackListMapper implements Func1 {

    private static final StorytellingPlaybackListMapper INSTANCE = new StorytellingPlaybackListMapper();

    private StorytellingPlaybackListMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object object) {
        return !((List) object).isEmpty();
    }
}
