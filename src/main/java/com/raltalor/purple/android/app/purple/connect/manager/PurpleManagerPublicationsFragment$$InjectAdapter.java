/*
 * Dagger 1 binding that creates and member-injects PurpleManagerPublicationsFragment. The linker
 * first calls attach, which resolves the backend API, the data service and the superclass-members
 * binding; getDependencies then reports these. After that, get or injectMembers fills the
 * fragment's two fields and hands the inherited fields to the superclass binding. attach must run
 * before any injection, because the binding fields stay null until then.
 */
package com.raltalor.purple.android.app.purple.connect.manager;

import com.raltalor.purple.android.app.purple.PurpleAppBaseFragment;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link PurpleManagerPublicationsFragment}'s members.
 * It provides values by setting all injected fields with corresponding value.
 */
public final class PurpleManagerPublicationsFragment$$InjectAdapter extends Binding {

    /**
     * Binding for {@code com.raltalor.purple.android.app.purple.connect.manager.ManagerBackendAPI}
     */
    private Binding<ManagerBackendAPI> backendApiBinding;

    /**
     * Binding for {@code com.raltalor.purple.android.commons.persistence.PersistentDataService}
     */
    private Binding<PersistentDataService> dataServiceBinding;

    /**
     * Binding for members of {@code com.raltalor.purple.android.app.purple.PurpleAppBaseFragment}
     */
    private Binding<PurpleAppBaseFragment> appBaseBinding;

    /**
     * Registers both the provide key and the members key for the fragment. The false flag marks
     * the binding as non-singleton, so every get call yields a new fragment.
     */
    public PurpleManagerPublicationsFragment$$InjectAdapter() {
        super("com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerPublicationsFragment",
                "members/com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerPublicationsFragment",
                false, PurpleManagerPublicationsFragment.class);
    }

    /**
     * Requests the bindings this adapter depends on from the linker.
     */
    @Override
    public void attach(Linker linker) {
        backendApiBinding = (Binding<ManagerBackendAPI>) linker.requestBinding(
                "com.raltalor.purple.android.app.purple.connect.manager.ManagerBackendAPI",
                PurpleManagerPublicationsFragment.class, getClass().getClassLoader());
        dataServiceBinding = (Binding<PersistentDataService>) linker.requestBinding(
                "com.raltalor.purple.android.commons.persistence.PersistentDataService",
                PurpleManagerPublicationsFragment.class, getClass().getClassLoader());
        // The members key asks for the superclass's field injection rather than for an instance.
        // In Dagger 1's linker, the false and true flags mean the superclass need not declare
        // injections and is treated as library code.
        appBaseBinding = (Binding<PurpleAppBaseFragment>) linker.requestBinding(
                "members/com.raltalor.purple.android.app.purple.PurpleAppBaseFragment",
                PurpleManagerPublicationsFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Reports the bindings needed for member injection.
     */
    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        // All three go in the members set and none in the get set, because createInstance uses the
        // no-argument constructor, which takes no injected values.
        injectMembersBindings.add(backendApiBinding);
        injectMembersBindings.add(dataServiceBinding);
        injectMembersBindings.add(appBaseBinding);
    }

    @Override
    public Object get() {
        return createInstance();
    }

    public PurpleManagerPublicationsFragment createInstance() {
        PurpleManagerPublicationsFragment result = new PurpleManagerPublicationsFragment();
        injectFragment(result);
        return result;
    }

    public void injectFragment(PurpleManagerPublicationsFragment object) {
        object.backendApi = backendApiBinding.get();
        object.persistentData = dataServiceBinding.get();
        // Own fields are set first, then the inherited ones through the superclass members binding
        // requested in attach.
        appBaseBinding.injectMembers(object);
    }

    @Override
    public void injectMembers(Object object) {
        injectFragment((PurpleManagerPublicationsFragment) object);
    }
}
