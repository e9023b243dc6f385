/*
 * Supplies Dagger 1 bindings for SampleContentModule. It declares StorytellingFragment as a type
 * the module may inject, and contributes two singleton providers. One returns the module's config
 * field under the StorytellingConfig key, and the other returns its eventBus field under the key
 * named StorytellingPresenterEventBus.
 */
package com.raltalor.purple.storytellingengine.android;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import de.psdev.asyncotto.EventBus;

/**
 * The module adapter of {@link SampleContentModule}, written as the project keeps its adapters
 * (there is no annotation processor).
 */
public final class SampleContentModule$$ModuleAdapter extends ModuleAdapter<SampleContentModule> {

    public SampleContentModule$$ModuleAdapter() {
        // In ModuleAdapter's order: the injectable member key, no static injections, no
        // overriding, no includes, not complete (other bindings must come from the graph it is
        // added to) and library.
        super(SampleContentModule.class,
                new String[] {"members/com.raltalor.purple.android.presenter.storytelling.StorytellingFragment"},
                new Class<?>[0], false, new Class<?>[0], false, true);
    }

    @Override
    public void getBindings(final BindingsGroup bindings, final SampleContentModule module) {
        // Binding keys are plain strings and must match the injection points exactly, including
        // the @Named qualifier form used for the event bus.
        bindings.contributeProvidesBinding("com.raltalor.purple.storytellingengine.android.StorytellingConfig",
                new ProvidesBinding<StorytellingConfig>("com.raltalor.purple.storytellingengine.android.StorytellingConfig",
                        true, SampleContentModule.class.getName(), "config") {
                    @Override
                    public StorytellingConfig get() {
                        // The field is read each time get runs, so the binding always returns the
                        // module's current config.
                        return module.config;
                    }
                });
        bindings.contributeProvidesBinding("@javax.inject.Named(value=StorytellingPresenterEventBus)/de.psdev.asyncotto.EventBus",
                new ProvidesBinding<EventBus>("@javax.inject.Named(value=StorytellingPresenterEventBus)/de.psdev.asyncotto.EventBus",
                        true, SampleContentModule.class.getName(), "eventBus") {
                    @Override
                    public EventBus get() {
                        return module.eventBus;
                    }
                });
    }
}
