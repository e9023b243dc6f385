/*
 * Supplies KioskChannelFeedFragment instances and fills their injected fields, as a Dagger
 * Binding. attach() must run first: it asks the Linker for one binding per dependency and keeps
 * them in the fields. getDependencies() then reports those bindings to the graph. get() builds a
 * fresh fragment and passes it to injectMembers(), which copies each dependency into the
 * fragment's fields and then lets the base-class binding inject PurpleKioskBaseFragment's own
 * fields. Calling get() or injectMembers() before attach() would dereference unset fields.
 */
package com.raltalor.purple.android.kiosk.purple.channels;

public final class KioskChannelFeedFragment$$InjectAdapter
        extends dagger.internal.Binding<com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFeedFragment> {
    /**
     * One binding per injected field of the fragment. Each is null until attach() runs.
     */
    private dagger.internal.Binding<com.raltalor.purple.android.commons.ConnectivityService> connectivityService;
    private dagger.internal.Binding<com.raltalor.purple.android.kiosk.purple.PurpleKioskManager> purpleKioskManager;
    private dagger.internal.Binding<com.raltalor.purple.android.commons.persistence.PersistentDataService> persistentDataService;
    private dagger.internal.Binding<com.raltalor.purple.android.kiosk.KioskContext> kioskContext;
    private dagger.internal.Binding<com.raltalor.purple.android.kiosk.KioskPurchasesManager> kioskPurchasesManager;
    private dagger.internal.Binding<com.raltalor.purple.android.app.AppResourcesManager> appResourcesManager;
    private dagger.internal.Binding<com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory> kioskFragmentFactory;
    private dagger.internal.Binding<com.raltalor.purple.android.app.ActionUrlManager> actionUrlManager;
    /**
     * Members-injection binding for the parent class. It is kept apart so inherited fields are
     * filled by the parent's own binding.
     */
    private dagger.internal.Binding<com.raltalor.purple.android.kiosk.purple.PurpleKioskBaseFragment> supertype;

    public KioskChannelFeedFragment$$InjectAdapter() {
        // The keys are the fragment's provide key and its "members/" key. The fragment class is
        // passed as the object that requires the binding. The false flag marks the binding as not
        // a singleton, and get() builds a new fragment on every call in any case.
        super("com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFeedFragment", "members/com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFeedFragment", false, com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFeedFragment.class);
    }

    @Override
    public void attach(dagger.internal.Linker linker) {
        // Each lookup is keyed by the fully qualified type name. The fragment class is named as
        // requester, so a missing binding can be traced back to it.
        connectivityService = (dagger.internal.Binding<com.raltalor.purple.android.commons.ConnectivityService>) linker.requestBinding("com.raltalor.purple.android.commons.ConnectivityService", com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFeedFragment.class, getClass().getClassLoader());
        purpleKioskManager = (dagger.internal.Binding<com.raltalor.purple.android.kiosk.purple.PurpleKioskManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.PurpleKioskManager", com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFeedFragment.class, getClass().getClassLoader());
        persistentDataService = (dagger.internal.Binding<com.raltalor.purple.android.commons.persistence.PersistentDataService>) linker.requestBinding("com.raltalor.purple.android.commons.persistence.PersistentDataService", com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFeedFragment.class, getClass().getClassLoader());
        kioskContext = (dagger.internal.Binding<com.raltalor.purple.android.kiosk.KioskContext>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFeedFragment.class, getClass().getClassLoader());
        kioskPurchasesManager = (dagger.internal.Binding<com.raltalor.purple.android.kiosk.KioskPurchasesManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskPurchasesManager", com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFeedFragment.class, getClass().getClassLoader());
        appResourcesManager = (dagger.internal.Binding<com.raltalor.purple.android.app.AppResourcesManager>) linker.requestBinding("com.raltalor.purple.android.app.AppResourcesManager", com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFeedFragment.class, getClass().getClassLoader());
        kioskFragmentFactory = (dagger.internal.Binding<com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory", com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFeedFragment.class, getClass().getClassLoader());
        actionUrlManager = (dagger.internal.Binding<com.raltalor.purple.android.app.ActionUrlManager>) linker.requestBinding("com.raltalor.purple.android.app.ActionUrlManager", com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFeedFragment.class, getClass().getClassLoader());
        // The "members/" prefix asks only for field injection of the parent class, not for a way
        // to construct it.
        supertype = (dagger.internal.Binding<com.raltalor.purple.android.kiosk.purple.PurpleKioskBaseFragment>) linker.requestBinding("members/com.raltalor.purple.android.kiosk.purple.PurpleKioskBaseFragment", com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFeedFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(java.util.Set<dagger.internal.Binding<?>> getBindings, java.util.Set<dagger.internal.Binding<?>> injectMembersBindings) {
        // Every dependency is added to the members-injection set, and the provision set stays
        // empty, because the fragment is built with its no-argument constructor and all its
        // dependencies arrive as fields.
        injectMembersBindings.add(connectivityService);
        injectMembersBindings.add(purpleKioskManager);
        injectMembersBindings.add(persistentDataService);
        injectMembersBindings.add(kioskContext);
        injectMembersBindings.add(kioskPurchasesManager);
        injectMembersBindings.add(appResourcesManager);
        injectMembersBindings.add(kioskFragmentFactory);
        injectMembersBindings.add(actionUrlManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFeedFragment get() {
        // The no-argument constructor is used, so all dependencies arrive through injectMembers
        // rather than constructor arguments.
        com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFeedFragment result = new com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFeedFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFeedFragment object) {
        // Assigns the fragment's package-private fields directly, which works because this class
        // sits in the same package. Each get() asks the matching binding for its current instance.
        object.connectivityService = connectivityService.get();
        object.purpleKioskManager = purpleKioskManager.get();
        object.persistentDataService = persistentDataService.get();
        object.kioskContext = kioskContext.get();
        object.kioskPurchasesManager = kioskPurchasesManager.get();
        object.appResourcesManager = appResourcesManager.get();
        object.kioskFragmentFactory = kioskFragmentFactory.get();
        object.actionUrlManager = actionUrlManager.get();
        // Runs after the subclass fields are set, so the parent's fields are filled last.
        supertype.injectMembers(object);
    }

}
