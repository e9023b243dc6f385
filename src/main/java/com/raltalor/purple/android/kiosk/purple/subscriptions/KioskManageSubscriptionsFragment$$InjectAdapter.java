/*
 * Dagger 1 binding for KioskManageSubscriptionsFragment. attach looks up KioskContext and the
 * StabbedBaseFragment members binding, and getDependencies reports both. get or injectMembers
 * assign kioskContext and then let the superclass binding inject the inherited fields. attach must
 * run before injection, since both binding fields start null.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions;

import com.raltalor.purple.android.commons.StabbedBaseFragment;
import com.raltalor.purple.android.kiosk.KioskContext;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class KioskManageSubscriptionsFragment$$InjectAdapter extends Binding<KioskManageSubscriptionsFragment> {
    private Binding<KioskContext> kioskContextBinding;
    private Binding<StabbedBaseFragment> stabbedBaseFragmentBinding;

    public KioskManageSubscriptionsFragment$$InjectAdapter() {
        super("com.raltalor.purple.android.kiosk.purple.subscriptions.KioskManageSubscriptionsFragment",
                "members/com.raltalor.purple.android.kiosk.purple.subscriptions.KioskManageSubscriptionsFragment", false,
                KioskManageSubscriptionsFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        this.kioskContextBinding = (Binding<KioskContext>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", KioskManageSubscriptionsFragment.class, getClass().getClassLoader());
        // The "members/" key asks only for field injection of the superclass, not for construction
        // of a StabbedBaseFragment.
        this.stabbedBaseFragmentBinding = (Binding<StabbedBaseFragment>) linker.requestBinding("members/com.raltalor.purple.android.commons.StabbedBaseFragment", KioskManageSubscriptionsFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectableSet, Set<Binding<?>> dependencies) {
        dependencies.add(this.kioskContextBinding);
        dependencies.add(this.stabbedBaseFragmentBinding);
    }

    @Override
    public KioskManageSubscriptionsFragment get() {
        // get always constructs a fresh fragment, in line with the non-singleton flag passed to
        // the constructor.
        KioskManageSubscriptionsFragment result = new KioskManageSubscriptionsFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(KioskManageSubscriptionsFragment object) {
        object.kioskContext = this.kioskContextBinding.get();
        this.stabbedBaseFragmentBinding.injectMembers(object);
    }
}
