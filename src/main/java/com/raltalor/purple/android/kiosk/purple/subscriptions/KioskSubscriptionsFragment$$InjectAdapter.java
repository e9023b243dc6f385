/*
 * Dagger binding that builds and field-injects KioskSubscriptionsFragment. attach asks the linker
 * for the four injected services and for the base fragment's members binding, and getDependencies
 * reports all five. create or injectMembers then copies an instance from each binding into the
 * fragment's package-private fields and lets the base binding fill the inherited ones. attach must
 * run before get or injectMembers, because the binding fields stay null until it does.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions;

import com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskBaseFragment;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class KioskSubscriptionsFragment$$InjectAdapter extends Binding {

    private Binding<PurpleManagerRequestUrlBuilder> urlBuilderBinding;
    private Binding<KioskPurchasesManager> purchasesManagerBinding;
    private Binding<ConnectivityService> connectivityBinding;
    private Binding<PurpleKioskManager> kioskManagerBinding;
    /**
     * Members-only binding for the superclass, used to inject the fields declared in
     * PurpleKioskBaseFragment.
     */
    private Binding<PurpleKioskBaseFragment> baseFragmentBinding;

    @Override
    public Object get() {
        return create();
    }

    @Override
    public void injectMembers(Object o) {
        injectFields((KioskSubscriptionsFragment) o);
    }

    public KioskSubscriptionsFragment$$InjectAdapter() {
        // The provide key is the class name and the members key is the same name with the members/
        // prefix; false marks the binding as not a singleton, so each get builds a new fragment.
        super("com.raltalor.purple.android.kiosk.purple.subscriptions.KioskSubscriptionsFragment", "members/com.raltalor.purple.android.kiosk.purple.subscriptions.KioskSubscriptionsFragment", false, KioskSubscriptionsFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        this.urlBuilderBinding = (Binding<PurpleManagerRequestUrlBuilder>) linker.requestBinding("com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder", KioskSubscriptionsFragment.class, getClass().getClassLoader());
        this.purchasesManagerBinding = (Binding<KioskPurchasesManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskPurchasesManager", KioskSubscriptionsFragment.class, getClass().getClassLoader());
        this.connectivityBinding = (Binding<ConnectivityService>) linker.requestBinding("com.raltalor.purple.android.commons.ConnectivityService", KioskSubscriptionsFragment.class, getClass().getClassLoader());
        this.kioskManagerBinding = (Binding<PurpleKioskManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.PurpleKioskManager", KioskSubscriptionsFragment.class, getClass().getClassLoader());
        // The members/ key requests the supertype's field-injection binding rather than a provider
        // for it.
        this.baseFragmentBinding = (Binding<PurpleKioskBaseFragment>) linker.requestBinding("members/com.raltalor.purple.android.kiosk.purple.PurpleKioskBaseFragment", KioskSubscriptionsFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set bindings, Set injectMembersBindings) {
        // All five go into the members set because the fragment receives them only by field
        // injection; the first set stays empty because the constructor takes no arguments.
        injectMembersBindings.add(urlBuilderBinding);
        injectMembersBindings.add(purchasesManagerBinding);
        injectMembersBindings.add(connectivityBinding);
        injectMembersBindings.add(kioskManagerBinding);
        injectMembersBindings.add(baseFragmentBinding);
    }

    public KioskSubscriptionsFragment create() {
        // Uses the no-argument constructor and then injects, so get returns a fragment with every
        // field already filled.
        KioskSubscriptionsFragment result = new KioskSubscriptionsFragment();
        injectFields(result);
        return result;
    }

    public void injectFields(KioskSubscriptionsFragment object) {
        // Each dependency binding supplies its instance at the moment of injection.
        object.urlBuilder = urlBuilderBinding.get();
        object.purchasesManager = purchasesManagerBinding.get();
        object.connectivityService = connectivityBinding.get();
        object.kioskManager = kioskManagerBinding.get();
        // Inherited members are injected after this class's own fields.
        baseFragmentBinding.injectMembers(object);
    }
}
