/*
 * Passes each emitted list to the fragment's showMissingFontsDialog unchanged. Empty lists are
 * forwarded too, so any filtering has to happen upstream.
 */
package com.raltalor.purple.android.presenter.storytelling;

import java.util.List;

import rx.functions.Action1;

final class StorytellingListConsumer implements Action1 {

    private final StorytellingFragment fragment;

    private StorytellingListConsumer(final StorytellingFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(final StorytellingFragment fragment) {
        return new StorytellingListConsumer(fragment);
    }

    @Override
    public void call(final Object object) {
        this.fragment.showMissingFontsDialog((List) object);
    }
}
