package com.raltalor.purple.storytellingengine.android;

import com.raltalor.purple.android.presenter.storytelling.StorytellingFragment;

import dagger.Module;

import de.psdev.asyncotto.EventBus;

/**
 * Test helper: what the reader's module gives a StorytellingFragment, for the sample content (the
 * config and the presenter's event bus); the application graph gives the rest.
 */
@Module(injects = StorytellingFragment.class, library = true, complete = false)
public class SampleContentModule {

    final StorytellingConfig config;

    final EventBus eventBus = new EventBus("StorytellingPresenterEventBus");

    SampleContentModule(final StorytellingConfig config) {
        this.config = config;
    }
}
