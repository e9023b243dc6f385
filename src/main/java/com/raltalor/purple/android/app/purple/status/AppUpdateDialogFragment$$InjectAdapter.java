/*
 * Creates and fills AppUpdateDialogFragment instances for Dagger's linker. attach looks up
 * bindings by string key for the status manager, the configuration manager and the
 * PurpleBaseDialogFragment members injector. get builds a fragment with its no-argument
 * constructor and passes it through injectMembers. The three binding fields stay null until attach
 * runs, so attach must be called before get or injectMembers.
 */
package com.raltalor.purple.android.app.purple.status;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding which creates and injects {@link AppUpdateDialogFragment} instances.
 */
public final class AppUpdateDialogFragment$$InjectAdapter extends Binding<com.raltalor.purple.android.app.purple.status.AppUpdateDialogFragment> {

    private Binding<com.raltalor.purple.android.app.purple.status.AppStatusManager> statusManagerProvider;

    private Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager> configurationManagerProvider;

    private Binding<com.raltalor.purple.android.commons.PurpleBaseDialogFragment> fragmentMembersInjector;

    public AppUpdateDialogFragment$$InjectAdapter() {
        // Passes the provide key, the "members/" key and false for the singleton flag, so every
        // get call returns a new fragment.
        super("com.raltalor.purple.android.app.purple.status.AppUpdateDialogFragment",
                "members/com.raltalor.purple.android.app.purple.status.AppUpdateDialogFragment",
                false, com.raltalor.purple.android.app.purple.status.AppUpdateDialogFragment.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(final Linker linker) {
        statusManagerProvider =
                (Binding<com.raltalor.purple.android.app.purple.status.AppStatusManager>)
                        linker.requestBinding("com.raltalor.purple.android.app.purple.status.AppStatusManager",
                                com.raltalor.purple.android.app.purple.status.AppUpdateDialogFragment.class,
                                getClass().getClassLoader());
        configurationManagerProvider =
                (Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager>)
                        linker.requestBinding("com.raltalor.purple.android.app.purple.config.AppConfigurationManager",
                                com.raltalor.purple.android.app.purple.status.AppUpdateDialogFragment.class,
                                getClass().getClassLoader());
        // Uses the "members/" key so this binding injects only the superclass's fields rather than
        // creating an instance.
        fragmentMembersInjector =
                (Binding<com.raltalor.purple.android.commons.PurpleBaseDialogFragment>)
                        linker.requestBinding("members/com.raltalor.purple.android.commons.PurpleBaseDialogFragment",
                                com.raltalor.purple.android.app.purple.status.AppUpdateDialogFragment.class,
                                getClass().getClassLoader(), false, true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getDependencies(final Set getBindings, final Set injectMembersBindings) {
        // All three bindings go into the members-injection set and none into getBindings, because
        // this adapter uses them only to fill fields of an existing fragment.
        injectMembersBindings.add(statusManagerProvider);
        injectMembersBindings.add(configurationManagerProvider);
        injectMembersBindings.add(fragmentMembersInjector);
    }

    @Override
    public com.raltalor.purple.android.app.purple.status.AppUpdateDialogFragment get() {
        final com.raltalor.purple.android.app.purple.status.AppUpdateDialogFragment result = new com.raltalor.purple.android.app.purple.status.AppUpdateDialogFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(final com.raltalor.purple.android.app.purple.status.AppUpdateDialogFragment object) {
        // Both fields are package-private, so the adapter can set them directly without
        // reflection.
        object.appStatusManager = statusManagerProvider.get();
        object.appConfigurationManager = configurationManagerProvider.get();
        // Runs after this class's own fields are set, so PurpleBaseDialogFragment's injected
        // fields are filled as well.
        fragmentMembersInjector.injectMembers(object);
    }

}
