/*
 * Performs members injection for PurpleKioskContext: it fills the ten dependency fields declared
 * there from the object graph, then passes the same instance to the KioskContext members binding
 * so the superclass fields are injected as well. The linker calls attach first, which resolves one
 * binding per field. getDependencies then reports those bindings so the graph can link them.
 * injectMembers may only run after that, because it reads each binding through get(). No instance
 * is created here; the caller must already hold the PurpleKioskContext being injected.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.commons.persistence.PersistentDataService;
import com.raltalor.purple.android.commons.persistence.SecurePersistentDataService;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.database.KioskRepository;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.psdev.asyncotto.EventBus;

import java.util.Set;

/**
 * Members injection to allow injection in superclass members.
 */
public final class PurpleKioskContext$$InjectAdapter extends Binding<PurpleKioskContext> {

    /**
     * Each field holds the resolved binding for one injected field of PurpleKioskContext. All of
     * them stay null until attach runs, so injectMembers must not be called before it.
     */
    private Binding<EventBus> eventBusBinding;
    private Binding<KioskConfigurationManager> configurationManagerBinding;
    private Binding<EntitlementManager> entitlementManagerBinding;
    private Binding<IssueContentManager> issueContentManagerBinding;
    private Binding<KioskPurchasesManager> kioskPurchasesManagerBinding;
    private Binding<PurpleKioskManager> purpleKioskManagerBinding;
    private Binding<PersistentDataService> persistentDataServiceBinding;
    private Binding<KioskFragmentFactory> kioskFragmentFactoryBinding;
    private Binding<SecurePersistentDataService> securePersistentDataServiceBinding;
    private Binding<KioskRepository> kioskRepositoryBinding;
    /**
     * This is the binding for the superclass's members, not a provider of KioskContext instances.
     * It is used only to inject the fields declared in KioskContext.
     */
    private Binding<KioskContext> kioskContextBinding;

    public PurpleKioskContext$$InjectAdapter() {
        // The null provide key means this binding cannot supply PurpleKioskContext instances and
        // can only inject an existing one under its "members/" key. False marks it as not a
        // singleton, and PurpleKioskContext.class is recorded as the type that requires it.
        super(null, "members/com.raltalor.purple.android.kiosk.purple.PurpleKioskContext", false,
                PurpleKioskContext.class);
    }

    @Override
    public void attach(final Linker linker) {
        // Each binding is looked up by the fully qualified type name as its key, with
        // PurpleKioskContext named as the requester and this adapter's class loader used to find
        // the type.
        eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.psdev.asyncotto.EventBus",
                PurpleKioskContext.class, getClass().getClassLoader());
        configurationManagerBinding = (Binding<KioskConfigurationManager>) linker.requestBinding(
                "com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager", PurpleKioskContext.class,
                getClass().getClassLoader());
        entitlementManagerBinding = (Binding<EntitlementManager>) linker.requestBinding(
                "com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager", PurpleKioskContext.class,
                getClass().getClassLoader());
        issueContentManagerBinding = (Binding<IssueContentManager>) linker.requestBinding(
                "com.raltalor.purple.android.kiosk.IssueContentManager", PurpleKioskContext.class, getClass()
                        .getClassLoader());
        kioskPurchasesManagerBinding = (Binding<KioskPurchasesManager>) linker.requestBinding(
                "com.raltalor.purple.android.kiosk.KioskPurchasesManager", PurpleKioskContext.class, getClass()
                        .getClassLoader());
        purpleKioskManagerBinding = (Binding<PurpleKioskManager>) linker.requestBinding(
                "com.raltalor.purple.android.kiosk.purple.PurpleKioskManager", PurpleKioskContext.class, getClass()
                        .getClassLoader());
        persistentDataServiceBinding = (Binding<PersistentDataService>) linker.requestBinding(
                "com.raltalor.purple.android.commons.persistence.PersistentDataService", PurpleKioskContext.class,
                getClass().getClassLoader());
        kioskFragmentFactoryBinding = (Binding<KioskFragmentFactory>) linker
                .requestBinding("com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory",
                        PurpleKioskContext.class, getClass().getClassLoader());
        securePersistentDataServiceBinding = (Binding<SecurePersistentDataService>) linker.requestBinding(
                "com.raltalor.purple.android.commons.persistence.SecurePersistentDataService",
                PurpleKioskContext.class, getClass().getClassLoader());
        kioskRepositoryBinding = (Binding<KioskRepository>) linker
                .requestBinding("com.raltalor.purple.android.kiosk.database.KioskRepository",
                        PurpleKioskContext.class, getClass().getClassLoader());
        // The "members/" prefix requests KioskContext's members-injection binding rather than a
        // provider of the type. Unlike the requests above, this one uses the form with two extra
        // flags.
        kioskContextBinding = (Binding<KioskContext>) linker.requestBinding(
                "members/com.raltalor.purple.android.kiosk.KioskContext",
                PurpleKioskContext.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(final Set<Binding<?>> required, final Set<Binding<?>> injectMembersBindings) {
        // Every binding goes into injectMembersBindings and none into required, because this
        // adapter only fills fields and never constructs an object.
        injectMembersBindings.add(eventBusBinding);
        injectMembersBindings.add(configurationManagerBinding);
        injectMembersBindings.add(entitlementManagerBinding);
        injectMembersBindings.add(issueContentManagerBinding);
        injectMembersBindings.add(kioskPurchasesManagerBinding);
        injectMembersBindings.add(purpleKioskManagerBinding);
        injectMembersBindings.add(persistentDataServiceBinding);
        injectMembersBindings.add(kioskFragmentFactoryBinding);
        injectMembersBindings.add(securePersistentDataServiceBinding);
        injectMembersBindings.add(kioskRepositoryBinding);
        injectMembersBindings.add(kioskContextBinding);
    }

    @Override
    public void injectMembers(final PurpleKioskContext object) {
        // The subclass fields are assigned before the superclass members are injected. Each get()
        // returns whatever the graph's binding provides, so scoping is decided there, not here.
        object.eventBus = eventBusBinding.get();
        object.kioskConfigurationManager = configurationManagerBinding.get();
        object.entitlementManager = entitlementManagerBinding.get();
        object.issueContentManager = issueContentManagerBinding.get();
        object.kioskPurchasesManager = kioskPurchasesManagerBinding.get();
        object.purpleKioskManager = purpleKioskManagerBinding.get();
        object.persistentDataService = persistentDataServiceBinding.get();
        object.kioskFragmentFactory = kioskFragmentFactoryBinding.get();
        object.securePersistentDataService = securePersistentDataServiceBinding.get();
        object.kioskRepository = kioskRepositoryBinding.get();
        // Delegating last fills the fields declared in KioskContext on the same object, so the
        // dependencies of both classes are set when this returns.
        kioskContextBinding.injectMembers(object);
    }
}
