/*
 * Dagger binding that builds and injects KioskChannelFragment. attach asks the linker for the
 * PurpleKioskManager and ChannelArticlesAdapter bindings and for the members binding of
 * PurpleKioskBaseFragment. getDependencies reports all three so the linker resolves them first.
 * get and injectMembers then fill the two fields and pass the instance to the parent's members
 * binding. attach must run before injectMembers, which dereferences the bindings it sets.
 */
package com.raltalor.purple.android.kiosk.purple.channels;

import com.raltalor.purple.android.kiosk.purple.PurpleKioskBaseFragment;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class KioskChannelFragment$$InjectAdapter extends Binding<KioskChannelFragment> {
    private Binding<PurpleKioskManager> kioskManagerBinding;
    private Binding<ChannelArticlesAdapter> articlesAdapterBinding;
    private Binding<PurpleKioskBaseFragment> fragmentBinding;

    public KioskChannelFragment$$InjectAdapter() {
        // The false flag marks the binding as not a singleton, so each get call creates a new
        // fragment.
        super("com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFragment", "members/com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFragment", false, KioskChannelFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        kioskManagerBinding = (Binding<PurpleKioskManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.PurpleKioskManager", KioskChannelFragment.class, getClass().getClassLoader());
        articlesAdapterBinding = (Binding<ChannelArticlesAdapter>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.channels.ChannelArticlesAdapter", KioskChannelFragment.class, getClass().getClassLoader());
        // The members/ key asks only for field injection of the superclass, not for a way to
        // construct it.
        fragmentBinding = (Binding<PurpleKioskBaseFragment>) linker.requestBinding("members/com.raltalor.purple.android.kiosk.purple.PurpleKioskBaseFragment", KioskChannelFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(kioskManagerBinding);
        injectMembersBindings.add(articlesAdapterBinding);
        injectMembersBindings.add(fragmentBinding);
    }

    @Override
    public KioskChannelFragment get() {
        KioskChannelFragment result = new KioskChannelFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(KioskChannelFragment object) {
        object.kioskManager = kioskManagerBinding.get();
        object.articlesAdapter = articlesAdapterBinding.get();
        // The superclass's injected fields are filled after this class's own two fields.
        fragmentBinding.injectMembers(object);
    }

}
