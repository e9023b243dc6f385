/*
 * Dagger binding that builds and injects KioskSubscriptionCodesFragment. attach must run first,
 * resolving one binding per injected field plus a members binding for PurpleKioskBaseFragment.
 * getDependencies reports them all as injection dependencies. injectMembers copies each resolved
 * instance into the fragment's package-private fields before delegating to the parent class's
 * members binding.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions.print;

import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskBaseFragment;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects the members of KioskSubscriptionCodesFragment, including those of its parent class.
 */
public final class KioskSubscriptionCodesFragment$$InjectAdapter extends Binding<KioskSubscriptionCodesFragment> {

    private Binding<PurpleKioskManager> purpleKioskManagerBinding;
    private Binding<KioskConfigurationManager> kioskConfigurationBinding;
    private Binding<KioskPurchasesManager> kioskPurchasesBinding;
    private Binding<ConnectivityService> connectivityBinding;
    private Binding<PurpleKioskBaseFragment> baseFragmentBinding;

    @Override
    public void attach(Linker linker) {
        purpleKioskManagerBinding = (Binding<PurpleKioskManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.PurpleKioskManager", KioskSubscriptionCodesFragment.class, getClass().getClassLoader());
        kioskConfigurationBinding = (Binding<KioskConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager", KioskSubscriptionCodesFragment.class, getClass().getClassLoader());
        kioskPurchasesBinding = (Binding<KioskPurchasesManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskPurchasesManager", KioskSubscriptionCodesFragment.class, getClass().getClassLoader());
        connectivityBinding = (Binding<ConnectivityService>) linker.requestBinding("com.raltalor.purple.android.commons.ConnectivityService", KioskSubscriptionCodesFragment.class, getClass().getClassLoader());
        // The members/ key injects fields of an existing object instead of constructing one. The
        // false flag does not require the parent class to declare injections of its own.
        baseFragmentBinding = (Binding<PurpleKioskBaseFragment>) linker.requestBinding("members/com.raltalor.purple.android.kiosk.purple.PurpleKioskBaseFragment", KioskSubscriptionCodesFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectBindings) {
        // All five go to injectBindings and none to getBindings, because construction uses the
        // no-arg constructor and only field injection needs them.
        injectBindings.add(purpleKioskManagerBinding);
        injectBindings.add(kioskConfigurationBinding);
        injectBindings.add(kioskPurchasesBinding);
        injectBindings.add(connectivityBinding);
        injectBindings.add(baseFragmentBinding);
    }

    @Override
    public KioskSubscriptionCodesFragment get() {
        KioskSubscriptionCodesFragment result = new KioskSubscriptionCodesFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(KioskSubscriptionCodesFragment object) {
        // Direct assignment from another class is why these fragment fields cannot be private.
        object.purpleKioskManager = purpleKioskManagerBinding.get();
        object.kioskConfigurationManager = kioskConfigurationBinding.get();
        object.kioskPurchasesManager = kioskPurchasesBinding.get();
        object.connectivityService = connectivityBinding.get();
        // The parent class's fields are injected last, after this class's own four.
        baseFragmentBinding.injectMembers(object);
    }

    public KioskSubscriptionCodesFragment$$InjectAdapter() {
        // Registered under both the provide key and the members key; false marks the binding as
        // not a singleton.
        super("com.raltalor.purple.android.kiosk.purple.subscriptions.print.KioskSubscriptionCodesFragment", "members/com.raltalor.purple.android.kiosk.purple.subscriptions.print.KioskSubscriptionCodesFragment", false, KioskSubscriptionCodesFragment.class);
    }

}
