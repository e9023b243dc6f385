package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.commons.StabbedBaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.psdev.asyncotto.EventBus;

import java.util.Set;

/**
 * {@link Binding} implementation injecting members for {@link PurpleAppBaseFragment}
 */
public final class PurpleAppBaseFragment$$InjectAdapter extends Binding<PurpleAppBaseFragment>{
    private Binding<TrackingManager> trackingManagerBinding;
    private Binding<EventBus> eventBusBinding;
    private Binding<StabbedBaseFragment> stabbedBaseFragmentBinding;

    public PurpleAppBaseFragment$$InjectAdapter(){
        // The provide key is null because the abstract class cannot be built. Only members
        // injection is offered, and get() is not overridden.
        super(null, "members/com.raltalor.purple.android.app.purple.PurpleAppBaseFragment", false, PurpleAppBaseFragment.class);
    }

    /**
     * Initialize the dependent bindings.
     *
     * @param linker    {@link Linker} instance to request dependent binding instances
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.psdev.asyncotto.EventBus", PurpleAppBaseFragment.class, getClass().getClassLoader());
        trackingManagerBinding = (Binding<TrackingManager>) linker.requestBinding("com.raltalor.purple.android.app.tracking.TrackingManager", PurpleAppBaseFragment.class, getClass().getClassLoader());
        // Chains to the StabbedBaseFragment members binding so its fields are injected as well.
        stabbedBaseFragmentBinding = (Binding<StabbedBaseFragment>) linker.requestBinding("members/com.raltalor.purple.android.commons.StabbedBaseFragment", PurpleAppBaseFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Add the dependent bindings to the set of dependencies.
     *
     * @param getBindings    {@link Set} of binding instances
     * @param injectMembersBindings    {@link Set} of members binding instances
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three are members dependencies. getBindings stays empty because this adapter
        // provides no instances.
        injectMembersBindings.add(eventBusBinding);
        injectMembersBindings.add(trackingManagerBinding);
        injectMembersBindings.add(stabbedBaseFragmentBinding);
    }

    @Override
    public void injectMembers(PurpleAppBaseFragment target) {
        target.eventBus = eventBusBinding.get();
        target.trackingManager = trackingManagerBinding.get();
        // Injection of the base class's members runs after this class's fields are set.
        stabbedBaseFragmentBinding.injectMembers(target);
    }
}
