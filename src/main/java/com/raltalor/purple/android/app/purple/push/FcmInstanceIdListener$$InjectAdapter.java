/*
 * Dagger binding for FcmInstanceIdListener: attach looks up the bindings for PurplePushManager and
 * for the members of the Firebase base service, getDependencies reports both as members-injection
 * dependencies, and get and injectMembers then use them. attach must run before get or
 * injectMembers, because both read the binding fields it fills.
 */
package com.raltalor.purple.android.app.purple.push;

import com.google.firebase.iid.FirebaseInstanceIdService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding that creates {@link FcmInstanceIdListener} and injects its members.
 */
public final class FcmInstanceIdListener$$InjectAdapter extends Binding<FcmInstanceIdListener> {

    private Binding<PurplePushManager> pushManagerBinding;

    private Binding<FirebaseInstanceIdService> serviceBinding;

    public FcmInstanceIdListener$$InjectAdapter() {
        // The two keys name the class for provision and for members injection; the false flag
        // marks the binding as not a singleton, so every get call builds a new listener.
        super("com.raltalor.purple.android.app.purple.push.FcmInstanceIdListener", "members/com.raltalor.purple.android.app.purple.push.FcmInstanceIdListener", false, FcmInstanceIdListener.class);
    }

    @Override
    public void attach(final Linker linker) {
        pushManagerBinding = (Binding<PurplePushManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.push.PurplePushManager", FcmInstanceIdListener.class, getClass().getClassLoader());
        serviceBinding = (Binding<FirebaseInstanceIdService>) linker.requestBinding("members/com.google.firebase.iid.FirebaseInstanceIdService", FcmInstanceIdListener.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(pushManagerBinding);
        injectMembersBindings.add(serviceBinding);
    }

    @Override
    public FcmInstanceIdListener get() {
        FcmInstanceIdListener result = new FcmInstanceIdListener();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(final FcmInstanceIdListener object) {
        object.pushManager = pushManagerBinding.get();
        // Once pushManager is set, the fields declared on the base service class are injected
        // through the base binding.
        serviceBinding.injectMembers(object);
    }
}
