/*
 * Provides and field-injects PurpleManagerIssuesFragment through Dagger's Binding contract. The
 * Linker calls attach first to resolve the three dependency bindings by key, and getDependencies,
 * injectMembers and get all rely on the fields that attach fills. injectMembers sets the
 * fragment's own backendApi and persistentDataService, then passes the same object to the
 * base-class members binding so the inherited PurpleAppBaseFragment fields are injected too.
 */
package com.raltalor.purple.android.app.purple.connect.manager;

import com.raltalor.purple.android.app.purple.PurpleAppBaseFragment;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link Binding} implementation of {@link com.raltalor.purple.android.app.purple
 * .connect.manager.PurpleManagerIssuesFragment PurpleManagerIssuesFragment}.
 */
public final class PurpleManagerIssuesFragment$$InjectAdapter extends Binding<PurpleManagerIssuesFragment> {
    private Binding<ManagerBackendAPI> backendApiBinding;
    private Binding<PersistentDataService> persistentDataBinding;
    /**
     * Members-injection binding of the superclass; it only fills inherited fields and never
     * creates a separate base fragment.
     */
    private Binding<PurpleAppBaseFragment> fragmentBaseBinding;

    public PurpleManagerIssuesFragment$$InjectAdapter() {
        // Registers under both the provide key and the members/ key, so the fragment can be
        // requested as a new instance or only injected; false makes it non-singleton, so each get
        // builds a fresh fragment.
        super("com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerIssuesFragment", "members/com.raltalor.purple.android.app.purple" +
                ".connect.manager.PurpleManagerIssuesFragment", false, PurpleManagerIssuesFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // Keys are fully qualified class names, and the fragment class is passed as the one
        // requiring each dependency.
        backendApiBinding = (Binding<ManagerBackendAPI>) linker.requestBinding("com.raltalor.purple.android.app.purple.connect" +
                ".manager.ManagerBackendAPI", PurpleManagerIssuesFragment.class, getClass().getClassLoader());
        persistentDataBinding = (Binding<PersistentDataService>) linker.requestBinding("com.raltalor.purple.android.commons" +
                ".persistence.PersistentDataService", PurpleManagerIssuesFragment.class, getClass().getClassLoader());
        fragmentBaseBinding = (Binding<PurpleAppBaseFragment>) linker.requestBinding("members/com.raltalor.purple.android.app" +
                ".purple.PurpleAppBaseFragment", PurpleManagerIssuesFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three go in as member-injection dependencies; getBindings stays empty because get
        // uses the no-argument constructor.
        injectMembersBindings.add(backendApiBinding);
        injectMembersBindings.add(persistentDataBinding);
        injectMembersBindings.add(fragmentBaseBinding);
    }

    @Override
    public void injectMembers(PurpleManagerIssuesFragment object) {
        // The fragment's own fields are set before the base-class binding runs.
        object.backendApi = backendApiBinding.get();
        object.persistentDataService = persistentDataBinding.get();
        fragmentBaseBinding.injectMembers(object);
    }

    @Override
    public PurpleManagerIssuesFragment get() {
        // Built with the no-argument constructor, so this path sets no fragment arguments;
        // newInstance is what supplies them.
        PurpleManagerIssuesFragment result = new PurpleManagerIssuesFragment();
        injectMembers(result);
        return result;
    }

}
