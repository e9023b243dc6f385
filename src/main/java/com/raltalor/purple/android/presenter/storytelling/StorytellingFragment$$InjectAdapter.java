package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.app.metadata.MetadataManager;
import com.raltalor.purple.storytellingengine.android.BaseStorytellingFragment;
import com.raltalor.purple.storytellingengine.android.StorytellingConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.psdev.asyncotto.EventBus;

import java.util.Set;

/**
 * A {@code Binding<StorytellingFragment>} implementation which injects the
 * fields of StorytellingFragment and creates instances with its
 * no-arguments constructor.
 */
public final class StorytellingFragment$$InjectAdapter extends Binding<StorytellingFragment>
{
    private Binding<EventBus> eventBusBinding;
    private Binding<StorytellingConfig> configBinding;
    private Binding<MetadataManager> metadataBinding;
    private Binding<BaseStorytellingFragment> fragmentBinding;

    /** Creates a new binding to {@code StorytellingFragment}. */
    public StorytellingFragment$$InjectAdapter()
    {
        // These provide and members keys must match the key strings other bindings request.
        super("com.raltalor.purple.android.presenter.storytelling.StorytellingFragment",
                "members/com.raltalor.purple.android.presenter.storytelling.StorytellingFragment", false,
                StorytellingFragment.class
        );
    }

    /** Links this binding to its dependencies. */
    @Override
    public void attach(Linker linker)
    {
        // The key includes the @Named qualifier, so only an EventBus bound as
        // "StorytellingPresenterEventBus" satisfies it.
        eventBusBinding = (Binding<EventBus>) linker.requestBinding("@javax.inject.Named(value=StorytellingPresenterEventBus)/de.psdev.asyncotto.EventBus",
                StorytellingFragment.class, getClass().getClassLoader());
        configBinding = (Binding<StorytellingConfig>) linker.requestBinding("com.raltalor.purple.storytellingengine.android.StorytellingConfig",
                StorytellingFragment.class, getClass().getClassLoader());
        metadataBinding = (Binding<MetadataManager>) linker.requestBinding("com.raltalor.purple.android.app.metadata.MetadataManager",
                StorytellingFragment.class, getClass().getClassLoader());
        // This is the superclass members binding, so BaseStorytellingFragment's own injected
        // fields get filled as well.
        fragmentBinding = (Binding<BaseStorytellingFragment>) linker.requestBinding(
                "members/com.raltalor.purple.storytellingengine.android.BaseStorytellingFragment",
                StorytellingFragment.class, getClass().getClassLoader(), false, true
        );
    }

    /**
     * Adds this binding's dependencies to {@code membersBindings}.
     *
     * @param bindings        the set of @Provides bindings
     * @param membersBindings the set of members-injecting bindings
     */
    @Override
    public void getDependencies(Set<Binding<?>> bindings, Set<Binding<?>> membersBindings)
    {
        // All four dependencies are registered as members bindings; none is added to the @Provides
        // set.
        membersBindings.add(eventBusBinding);
        membersBindings.add(configBinding);
        membersBindings.add(metadataBinding);
        membersBindings.add(fragmentBinding);
    }

    /**
     * Returns this binding's injectable instance. The fields of this
     * injectable are populated in {@link #injectMembers} immediately
     * after it is constructed.
     */
    @Override
    public StorytellingFragment get()
    {
        // Uses the no-argument constructor, so no argument bundle is set on the result.
        StorytellingFragment result = new StorytellingFragment();
        injectMembers(result);
        return result;
    }

    /** Injects {@code StorytellingFragment}'s fields. */
    @Override
    public void injectMembers(StorytellingFragment stage)
    {
        stage.eventBus = eventBusBinding.get();
        stage.storytellingConfig = configBinding.get();
        stage.metadataManager = metadataBinding.get();
        // Superclass fields are injected after this class's three fields.
        fragmentBinding.injectMembers(stage);
    }
}
