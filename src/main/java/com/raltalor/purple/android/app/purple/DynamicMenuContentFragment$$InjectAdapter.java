package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.menu.AppMenuManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link Binding} implementation injecting members for {@link DynamicMenuContentFragment}
 */
public final class DynamicMenuContentFragment$$InjectAdapter extends Binding<DynamicMenuContentFragment>{
    private Binding<AppMenuManager> menuManagerBinding;
    private Binding<PurpleAppBaseFragment> fragmentBinding;

    public DynamicMenuContentFragment$$InjectAdapter(){
        // Provide key is the class name and members key carries the "members/" prefix. false means
        // the binding is not a singleton.
        super("com.raltalor.purple.android.app.purple.DynamicMenuContentFragment", "members/com.raltalor.purple.android.app.purple.DynamicMenuContentFragment", false, DynamicMenuContentFragment.class);
    }

    /**
     * Initialize the dependent bindings.
     *
     * @param linker    {@link Linker} instance to request dependent binding instances
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        menuManagerBinding = (Binding<AppMenuManager>) linker.requestBinding("com.raltalor.purple.android.app.menu.AppMenuManager", DynamicMenuContentFragment.class, getClass().getClassLoader());
        // The supertype's members binding ensures PurpleAppBaseFragment's injected fields are
        // filled too. false means it need not have injections; true marks it a library binding.
        fragmentBinding = (Binding<PurpleAppBaseFragment>) linker.requestBinding("members/com.raltalor.purple.android.app.purple.PurpleAppBaseFragment", DynamicMenuContentFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Add the dependent bindings to the set of dependencies.
     *
     * @param getBindings    {@link Set} of binding instances
     * @param injectMembersBindings    {@link Set} of members binding instances
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(menuManagerBinding);
        injectMembersBindings.add(fragmentBinding);
    }

    @Override
    public DynamicMenuContentFragment get() {
        // Builds the fragment with its no-arg constructor, then injects fields.
        DynamicMenuContentFragment result = new DynamicMenuContentFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DynamicMenuContentFragment target) {
        target.menuManager = menuManagerBinding.get();
        // Sets this class's field first, then delegates to the supertype adapter.
        fragmentBinding.injectMembers(target);
    }
}
