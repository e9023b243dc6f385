/*
 * Provides and field-injects PurpleManagerLoginFragment through Dagger's Binding contract. attach
 * resolves four bindings by key, and getDependencies, injectMembers and get rely on those fields
 * being set by it. Injection fills backendApi, persistentDataService and appConfigurationManager
 * on the fragment, then passes the same object to the PurpleAppBaseFragment members binding so
 * inherited fields are injected too. get builds the fragment with its no-argument constructor, as
 * newInstance does, and injects it before returning.
 */
package com.raltalor.purple.android.app.purple.connect.manager;

import com.raltalor.purple.android.app.purple.PurpleAppBaseFragment;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link Binding} implementation of {@link com.raltalor.purple.android.app.purple
 * .connect.manager.PurpleManagerLoginFragment PurpleManagerLoginFragment}.
 */
public final class PurpleManagerLoginFragment$$InjectAdapter extends Binding<PurpleManagerLoginFragment> {
    private Binding<ManagerBackendAPI> backendApiBinding;
    private Binding<PersistentDataService> persistentDataBinding;
    private Binding<AppConfigurationManager> appConfigBinding;
    /**
     * Injects only the superclass fields of the same fragment object; it never creates a separate
     * base fragment.
     */
    private Binding<PurpleAppBaseFragment> fragmentBaseBinding;

    public PurpleManagerLoginFragment$$InjectAdapter() {
        // Provide key and members/ key for the same class; the false flag makes the binding
        // non-singleton, so each get returns a fresh fragment.
        super("com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerLoginFragment", "members/com.raltalor.purple" +
                ".android.app.purple.connect.manager.PurpleManagerLoginFragment", false, PurpleManagerLoginFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each key is a fully qualified class name, and the login fragment class is named as the
        // one requiring it.
        backendApiBinding = (Binding<ManagerBackendAPI>) linker.requestBinding("com.raltalor.purple.android.app.purple.connect" +
                ".manager.ManagerBackendAPI", PurpleManagerLoginFragment.class, getClass().getClassLoader());
        persistentDataBinding = (Binding<PersistentDataService>) linker.requestBinding("com.raltalor.purple.android.commons" +
                ".persistence.PersistentDataService", PurpleManagerLoginFragment.class, getClass().getClassLoader());
        appConfigBinding = (Binding<AppConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.app.purple" +
                ".config.AppConfigurationManager", PurpleManagerLoginFragment.class, getClass().getClassLoader());
        // The members/ prefix asks for the injector of PurpleAppBaseFragment's fields rather than
        // a provider of instances.
        fragmentBaseBinding = (Binding<PurpleAppBaseFragment>) linker.requestBinding("members/com.raltalor.purple.android.app" +
                ".purple.PurpleAppBaseFragment", PurpleManagerLoginFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Reported only as member-injection dependencies; get needs no constructor arguments, so
        // getBindings stays empty.
        injectMembersBindings.add(backendApiBinding);
        injectMembersBindings.add(persistentDataBinding);
        injectMembersBindings.add(appConfigBinding);
        injectMembersBindings.add(fragmentBaseBinding);
    }

    @Override
    public void injectMembers(PurpleManagerLoginFragment object) {
        // appConfigurationManager is the extra field compared with the issues fragment; the login
        // fragment reads its sign-up URL from it.
        object.backendApi = backendApiBinding.get();
        object.persistentDataService = persistentDataBinding.get();
        object.appConfigurationManager = appConfigBinding.get();
        // Base-class injection runs last, after the fragment's own fields are set.
        fragmentBaseBinding.injectMembers(object);
    }

    @Override
    public PurpleManagerLoginFragment get() {
        PurpleManagerLoginFragment result = new PurpleManagerLoginFragment();
        injectMembers(result);
        return result;
    }

}
