/*
 * Supplies WebFragment instances to a Dagger object graph and fills their injected fields. The
 * linker calls attach first, which requests one binding per dependency by key, and getDependencies
 * then hands those bindings back for linking. get and injectMembers later read values from them,
 * so attach must have run before any instance is created or injected. Six fields receive direct
 * values, and the superclass's members are filled through a separate members-injection binding.
 */
package com.raltalor.purple.android.app.purple;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injection adapter for
 * {@link com.raltalor.purple.android.app.purple.WebFragment}.
 */
public final class WebFragment$$InjectAdapter extends Binding {

    private Binding<com.raltalor.purple.android.app.metadata.MetadataManager> metadataManagerAdapter;
    private Binding<com.raltalor.purple.android.kiosk.KioskContext> kioskContextAdapter;
    private Binding<com.raltalor.purple.android.app.ActionUrlManager> actionUrlManagerAdapter;
    private Binding<com.raltalor.purple.android.kiosk.KioskPurchasesManager> kioskPurchasesManagerAdapter;
    private Binding<com.raltalor.purple.android.kiosk.KioskManager> kioskManagerAdapter;
    private Binding<com.raltalor.purple.android.commons.ConnectivityService> connectivityServiceAdapter;
    private Binding<com.raltalor.purple.android.commons.StabbedBaseFragment> stabbedBaseFragmentAdapter;

    @Override
    public Object get() {
        return createInstance();
    }

    @Override
    public void injectMembers(Object object) {
        injectFields((WebFragment) object);
    }

    /**
     * The first key names the type this binding provides and the second its members-injection key;
     * false marks the binding as not singleton-scoped, and the class is passed as the requiring
     * object.
     */
    public WebFragment$$InjectAdapter() {
        super("com.raltalor.purple.android.app.purple.WebFragment", "members/com.raltalor.purple.android.app.purple.WebFragment",
                false, com.raltalor.purple.android.app.purple.WebFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        // Each request names WebFragment.class as the requiring object and passes this adapter's
        // class loader for locating the dependency's binding.
        metadataManagerAdapter = (Binding<com.raltalor.purple.android.app.metadata.MetadataManager>) linker.requestBinding("com.raltalor.purple.android.app.metadata.MetadataManager", com.raltalor.purple.android.app.purple.WebFragment.class, getClass().getClassLoader());
        kioskContextAdapter = (Binding<com.raltalor.purple.android.kiosk.KioskContext>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", com.raltalor.purple.android.app.purple.WebFragment.class, getClass().getClassLoader());
        actionUrlManagerAdapter = (Binding<com.raltalor.purple.android.app.ActionUrlManager>) linker.requestBinding("com.raltalor.purple.android.app.ActionUrlManager", com.raltalor.purple.android.app.purple.WebFragment.class, getClass().getClassLoader());
        kioskPurchasesManagerAdapter = (Binding<com.raltalor.purple.android.kiosk.KioskPurchasesManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskPurchasesManager", com.raltalor.purple.android.app.purple.WebFragment.class, getClass().getClassLoader());
        kioskManagerAdapter = (Binding<com.raltalor.purple.android.kiosk.KioskManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskManager", com.raltalor.purple.android.app.purple.WebFragment.class, getClass().getClassLoader());
        connectivityServiceAdapter = (Binding<com.raltalor.purple.android.commons.ConnectivityService>) linker.requestBinding("com.raltalor.purple.android.commons.ConnectivityService", com.raltalor.purple.android.app.purple.WebFragment.class, getClass().getClassLoader());
        // The members/ prefix asks for the superclass's members-injection binding rather than a
        // provider; the false argument lets that superclass have no injectable members, and true
        // marks the request as a library binding.
        stabbedBaseFragmentAdapter = (Binding<com.raltalor.purple.android.commons.StabbedBaseFragment>) linker.requestBinding("members/com.raltalor.purple.android.commons.StabbedBaseFragment", com.raltalor.purple.android.app.purple.WebFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Adds the bindings needed for members injection to the given set.
     *
     * @param getBindings           The bindings needed to provide the type.
     * @param injectMembersBindings The bindings needed for members injection.
     */
    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        // All seven bindings are members-injection dependencies; getBindings stays empty because
        // the instance is built with a no-argument constructor.
        injectMembersBindings.add(metadataManagerAdapter);
        injectMembersBindings.add(kioskContextAdapter);
        injectMembersBindings.add(actionUrlManagerAdapter);
        injectMembersBindings.add(kioskPurchasesManagerAdapter);
        injectMembersBindings.add(kioskManagerAdapter);
        injectMembersBindings.add(connectivityServiceAdapter);
        injectMembersBindings.add(stabbedBaseFragmentAdapter);
    }

    public com.raltalor.purple.android.app.purple.WebFragment createInstance() {
        // Construction runs the same field injection as injectMembers, so a fragment obtained
        // through get arrives fully populated.
        com.raltalor.purple.android.app.purple.WebFragment object = new com.raltalor.purple.android.app.purple.WebFragment();
        injectFields(object);
        return object;
    }

    /**
     * Injects any {@literal @}Inject annotated fields in the provided
     * instance.
     *
     * @param object The object to inject.
     */
    public void injectFields(WebFragment object) {
        // Each get call asks the linked binding for a value; whether it is a shared or a new
        // instance depends on that binding's scope.
        object.metadataManager = metadataManagerAdapter.get();
        object.kioskContext = kioskContextAdapter.get();
        object.actionUrlManager = actionUrlManagerAdapter.get();
        object.kioskPurchasesManager = kioskPurchasesManagerAdapter.get();
        object.kioskManager = kioskManagerAdapter.get();
        object.connectivityService = connectivityServiceAdapter.get();
        // Superclass members are injected after this class's own fields, through the members
        // binding requested in attach.
        stabbedBaseFragmentAdapter.injectMembers(object);
    }
}
