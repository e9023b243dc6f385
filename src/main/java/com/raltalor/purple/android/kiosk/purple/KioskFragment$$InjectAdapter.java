/*
 * Injects the dependency fields of a KioskFragment through the Dagger 1 linker. attach looks up
 * one Binding per injected field by its key, plus a members binding for the
 * PurpleKioskBaseFragment base class. getDependencies reports all of these bindings as
 * member-injection dependencies. get builds a fragment and passes it to injectMembers, which
 * copies each binding's value into the matching package-visible field and then lets the base-class
 * binding inject the same object. attach must run before get or injectMembers, because every
 * Binding field stays null until then.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<KioskFragment>} implementation which injects the dependencies of {@code KioskFragment} objects.
 */
public final class KioskFragment$$InjectAdapter extends Binding<KioskFragment> {

    private Binding<ConnectivityService> connectivityService;

    private Binding<PurpleKioskManager> kioskManager;

    private Binding<IssueContentManager> issueContentManager;

    private Binding<KioskConfigurationManager> configurationManager;

    private Binding<KioskContext> kioskContext;

    private Binding<KioskPurchasesManager> purchasesManager;

    private Binding<KioskFragmentFactory> fragmentFactory;

    private Binding<PersistentDataService> persistentDataService;

    private Binding<ActionUrlManager> actionUrlManager;

    /**
     * Members-only binding for the base class: it injects PurpleKioskBaseFragment's fields into an
     * existing object and never creates an instance.
     */
    private Binding<PurpleKioskBaseFragment> supertype;

    public KioskFragment$$InjectAdapter() {
        // The first key is the provide key and the second the members key; false means the binding
        // is not a singleton, so each get builds a new fragment, and KioskFragment.class is
        // recorded as the requirer.
        super("com.raltalor.purple.android.kiosk.purple.KioskFragment", "members/com.raltalor.purple.android.kiosk.purple.KioskFragment", false, KioskFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Each request is keyed by the dependency's fully qualified class name, names
        // KioskFragment.class as the requirer, and resolves adapters through this class's class
        // loader.
        connectivityService = (Binding<ConnectivityService>) linker.requestBinding("com.raltalor.purple.android.commons.ConnectivityService", KioskFragment.class, getClass().getClassLoader());
        kioskManager = (Binding<PurpleKioskManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.PurpleKioskManager", KioskFragment.class, getClass().getClassLoader());
        issueContentManager = (Binding<IssueContentManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.IssueContentManager", KioskFragment.class, getClass().getClassLoader());
        configurationManager = (Binding<KioskConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager", KioskFragment.class, getClass().getClassLoader());
        kioskContext = (Binding<KioskContext>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", KioskFragment.class, getClass().getClassLoader());
        purchasesManager = (Binding<KioskPurchasesManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskPurchasesManager", KioskFragment.class, getClass().getClassLoader());
        fragmentFactory = (Binding<KioskFragmentFactory>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory", KioskFragment.class, getClass().getClassLoader());
        persistentDataService = (Binding<PersistentDataService>) linker.requestBinding("com.raltalor.purple.android.commons.persistence.PersistentDataService", KioskFragment.class, getClass().getClassLoader());
        actionUrlManager = (Binding<ActionUrlManager>) linker.requestBinding("com.raltalor.purple.android.app.ActionUrlManager", KioskFragment.class, getClass().getClassLoader());
        // The members/ prefix asks for a members-injection binding; the extra flags are the
        // linker's mustHaveInjections (false) and library (true) options.
        supertype = (Binding<PurpleKioskBaseFragment>) linker.requestBinding("members/com.raltalor.purple.android.kiosk.purple.PurpleKioskBaseFragment", KioskFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to collect dependencies for member injections.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding, the base-class one included, goes into the members set and nothing goes
        // into getBindings, because construction uses the no-argument constructor and needs no
        // dependencies.
        injectMembersBindings.add(connectivityService);
        injectMembersBindings.add(kioskManager);
        injectMembersBindings.add(issueContentManager);
        injectMembersBindings.add(configurationManager);
        injectMembersBindings.add(kioskContext);
        injectMembersBindings.add(purchasesManager);
        injectMembersBindings.add(fragmentFactory);
        injectMembersBindings.add(persistentDataService);
        injectMembersBindings.add(actionUrlManager);
        injectMembersBindings.add(supertype);
    }

    /**
     * Invoked from Dagger to inject a new instance. This method first creates
     * the new object and then injects the object's dependencies into it.
     */
    @Override
    public KioskFragment get() {
        // The no-argument constructor sets no arguments Bundle, unlike the fragment's static
        // factories.
        KioskFragment result = new KioskFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Invoked from Dagger to inject an already-created instance with this
     * binding's dependencies.
     */
    @Override
    public void injectMembers(KioskFragment object) {
        // Values are read from each binding at injection time; the assignments do not depend on
        // one another, so their order is free.
        object.connectivityService = connectivityService.get();
        object.kioskManager = kioskManager.get();
        object.issueContentManager = issueContentManager.get();
        object.configurationManager = configurationManager.get();
        object.kioskContext = kioskContext.get();
        object.purchasesManager = purchasesManager.get();
        object.fragmentFactory = fragmentFactory.get();
        object.persistentDataService = persistentDataService.get();
        object.actionUrlManager = actionUrlManager.get();
        // Base-class fields are injected last, into the same object, after this class's nine
        // fields.
        supertype.injectMembers(object);
    }
}
