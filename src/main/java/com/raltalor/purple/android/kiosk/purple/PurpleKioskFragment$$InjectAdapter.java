/*
 * Builds PurpleKioskFragment instances for Dagger's object graph and injects their fields. The
 * linker must call attach first, which resolves bindings for the five injected types plus a
 * members-only binding for the superclass. getDependencies reports all of these to the graph for
 * validation. get creates a fragment with the no-argument constructor and passes it to
 * injectMembers, which fills the five fields and then lets the superclass binding inject the
 * inherited ones.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.psdev.asyncotto.EventBus;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<PurpleKioskFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including: <ul> <li>Injecting the
 * fields annoted with @de.psdev.asyncotto.EventBus, @com.raltalor.purple.android.kiosk.purple.KioskFragmentManager, @com.raltalor.purple.android.kiosk.KioskContext, @com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory, @com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager()</li>
 * <li>Injecting the dependencies of the superclass 'classes: com.raltalor.purple.android.kiosk.purple.PurpleBaseKioskFragment.class'</li>
 * </ul>
 * <p/>
 * Scoping None
 * <p/>
 * Constructor Annotation None
 */
public final class PurpleKioskFragment$$InjectAdapter extends Binding<PurpleKioskFragment> {
    private Binding<EventBus> eventBus;

    private Binding<KioskFragmentManager> kioskFragmentManager;

    private Binding<KioskContext> kioskContext;

    private Binding<KioskFragmentFactory> kioskFragmentFactory;

    private Binding<EntitlementManager> entitlementManager2;

    /**
     * Injects the PurpleBaseKioskFragment fields into an existing instance rather than providing a
     * new base fragment.
     */
    private Binding<PurpleBaseKioskFragment> supertype;

    public PurpleKioskFragment$$InjectAdapter() {
        // NOT_SINGLETON makes every get call build a fresh fragment. The first key serves
        // provision requests and the "members/" key serves requests that only inject an existing
        // object.
        super("com.raltalor.purple.android.kiosk.purple.PurpleKioskFragment", "members/com.raltalor.purple.android.kiosk.purple.PurpleKioskFragment", NOT_SINGLETON, PurpleKioskFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        eventBus = (Binding<EventBus>) linker.requestBinding("de.psdev.asyncotto.EventBus", PurpleKioskFragment.class, getClass().getClassLoader());
        kioskFragmentManager = (Binding<KioskFragmentManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskFragmentManager", PurpleKioskFragment.class, getClass().getClassLoader());
        kioskContext = (Binding<KioskContext>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", PurpleKioskFragment.class, getClass().getClassLoader());
        kioskFragmentFactory = (Binding<KioskFragmentFactory>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory", PurpleKioskFragment.class, getClass().getClassLoader());
        entitlementManager2 = (Binding<EntitlementManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager", PurpleKioskFragment.class, getClass().getClassLoader());
        // The "members/" key asks for field injection of the superclass only, because the object
        // already exists when this binding is used.
        supertype = (Binding<PurpleBaseKioskFragment>) linker.requestBinding("members/com.raltalor.purple.android.kiosk.purple.PurpleBaseKioskFragment", PurpleKioskFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency goes into the members-injection set and getBindings stays empty, since
        // the constructor takes no injected arguments.
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(kioskFragmentManager);
        injectMembersBindings.add(kioskContext);
        injectMembersBindings.add(kioskFragmentFactory);
        injectMembersBindings.add(entitlementManager2);
        injectMembersBindings.add(supertype);
    }

    @Override
    public PurpleKioskFragment get() {
        PurpleKioskFragment result = new PurpleKioskFragment();
        // The fragment is fully injected, including inherited fields, before it is returned.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PurpleKioskFragment object) {
        // These bindings stay null until attach has run, so calling this earlier would throw a
        // NullPointerException.
        object.eventBus = eventBus.get();
        object.kioskFragmentManager = kioskFragmentManager.get();
        object.kioskContext = kioskContext.get();
        object.kioskFragmentFactory = kioskFragmentFactory.get();
        object.entitlementManager2 = entitlementManager2.get();
        // The superclass fields are filled last, on the same object, after this class's five
        // fields are set.
        supertype.injectMembers(object);
    }

}
