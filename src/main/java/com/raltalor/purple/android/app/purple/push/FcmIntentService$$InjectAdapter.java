/*
 * Dagger binding for FcmIntentService that builds the service with new and then injects it. attach
 * resolves the bindings for PurplePushManager and for the members of FirebaseMessagingService and
 * must run first, since get and injectMembers both read those fields. getDependencies reports the
 * two bindings as members-injection dependencies.
 */
package com.raltalor.purple.android.app.purple.push;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding that creates {@link FcmIntentService} and injects its members.
 */
public final class FcmIntentService$$InjectAdapter extends Binding<FcmIntentService> {

    private Binding<PurplePushManager> pushManagerBinding;

    private Binding<FirebaseMessagingService> serviceBinding;

    public FcmIntentService$$InjectAdapter() {
        // The false flag makes this a binding that is not a singleton: each get call creates a new
        // service object.
        super("com.raltalor.purple.android.app.purple.push.FcmIntentService", "members/com.raltalor.purple.android.app.purple.push.FcmIntentService", false, FcmIntentService.class);
    }

    @Override
    public void attach(final Linker linker) {
        pushManagerBinding = (Binding<PurplePushManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.push.PurplePushManager", FcmIntentService.class, getClass().getClassLoader());
        serviceBinding = (Binding<FirebaseMessagingService>) linker.requestBinding("members/com.google.firebase.messaging.FirebaseMessagingService", FcmIntentService.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(pushManagerBinding);
        injectMembersBindings.add(serviceBinding);
    }

    @Override
    public FcmIntentService get() {
        FcmIntentService result = new FcmIntentService();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(final FcmIntentService object) {
        object.pushManager = pushManagerBinding.get();
        // The manager field is assigned first, then the base messaging service's own injectable
        // members are filled in through its binding.
        serviceBinding.injectMembers(object);
    }
}
