/*
 * Dagger binding that builds a KioskPaymentOptionsFragment with its no-argument constructor and
 * fills its two @Inject fields. It then lets the StabbedBaseFragment members binding inject the
 * superclass fields. attach must run before get or injectMembers, because until then the three
 * binding fields are null.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.commons.StabbedBaseFragment;
import com.raltalor.purple.android.kiosk.KioskManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link Binding} that creates and injects {@link KioskPaymentOptionsFragment}.
 */
public final class KioskPaymentOptionsFragment$$InjectAdapter extends Binding {
    @Override
    public Object get() {
        return createInstance();
    }

    @Override
    public void injectMembers(Object o) {
        injectFields((KioskPaymentOptionsFragment) o);
    }

    private Binding<KioskConfigurationManager> configurationManagerBinding;
    private Binding<KioskManager> kioskManagerBinding;
    private Binding<StabbedBaseFragment> supertypeBinding;

    public KioskPaymentOptionsFragment$$InjectAdapter() {
        // Registered under both the class key and the members/ key; the false marks it as not a
        // singleton, so each get builds a new fragment.
        super("com.raltalor.purple.android.kiosk.purple.KioskPaymentOptionsFragment", "members/com.raltalor.purple.android.kiosk.purple.KioskPaymentOptionsFragment", false, KioskPaymentOptionsFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        configurationManagerBinding = (Binding<KioskConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager", KioskPaymentOptionsFragment.class, getClass().getClassLoader());
        kioskManagerBinding = (Binding<KioskManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskManager", KioskPaymentOptionsFragment.class, getClass().getClassLoader());
        // The supertype is requested by its members key so that it injects fields into an existing
        // object rather than creating one.
        supertypeBinding = (Binding<StabbedBaseFragment>) linker.requestBinding("members/com.raltalor.purple.android.commons.StabbedBaseFragment", KioskPaymentOptionsFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set injectable, Set dependencies) {
        // Reports all three bindings so the linker resolves them before this one is used.
        dependencies.add(configurationManagerBinding);
        dependencies.add(kioskManagerBinding);
        dependencies.add(supertypeBinding);
    }

    public KioskPaymentOptionsFragment createInstance() {
        KioskPaymentOptionsFragment result = new KioskPaymentOptionsFragment();
        injectFields(result);
        return result;
    }

    public void injectFields(KioskPaymentOptionsFragment target) {
        target.configurationManager = configurationManagerBinding.get();
        target.kioskManager = kioskManagerBinding.get();
        // The fragment's own fields are set before the superclass members are injected.
        supertypeBinding.injectMembers(target);
    }
}
