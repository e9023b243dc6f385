/*
 * Wires ComposerConnectActivity into the Dagger 1 object graph. attach resolves bindings for the
 * three injected services and for the PurpleBaseActivity members, and getDependencies reports them
 * to the graph. injectMembers copies each resolved value into the activity's package-visible
 * fields, then hands the same object to the superclass binding. attach must run before get or
 * injectMembers, because until then the binding fields are null.
 */
package com.raltalor.purple.android.app.purple.connect.composer;

import com.raltalor.purple.android.app.purple.PurpleBaseActivity;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.content.ContentManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ComposerConnectActivity$$InjectAdapter extends Binding<ComposerConnectActivity> {
    private Binding<ConnectivityService> connectivityService;
    private Binding<AppConfigurationManager> configurationManager;
    private Binding<ContentManager> contentManager;
    private Binding<PurpleBaseActivity> supertype;

    public ComposerConnectActivity$$InjectAdapter() {
        // The first key is the provide key and the second the members key. false marks the binding
        // as not a singleton, so each get call builds a new activity.
        super("com.raltalor.purple.android.app.purple.connect.composer.ComposerConnectActivity", "members/com.raltalor.purple.android.app.purple.connect.composer.ComposerConnectActivity", false, ComposerConnectActivity.class);
    }

    @Override // dagger.internal.Binding
    public void attach(Linker linker) {
        this.connectivityService = (Binding<ConnectivityService>) linker.requestBinding("com.raltalor.purple.android.commons.ConnectivityService", ComposerConnectActivity.class, getClass().getClassLoader());
        this.configurationManager = (Binding<AppConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.config.AppConfigurationManager", ComposerConnectActivity.class, getClass().getClassLoader());
        this.contentManager = (Binding<ContentManager>) linker.requestBinding("com.raltalor.purple.android.content.ContentManager", ComposerConnectActivity.class, getClass().getClassLoader());
        // The supertype is requested by its members key. The two extra flags allow a binding with
        // no injectable members and mark it as library, so PurpleBaseActivity's own injected
        // fields are filled through its adapter.
        this.supertype = (Binding<PurpleBaseActivity>) linker.requestBinding("members/com.raltalor.purple.android.app.purple.PurpleBaseActivity", ComposerConnectActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override // dagger.internal.Binding
    public void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
        // All four go into the second set, which holds members-injection dependencies. The first
        // set, used for constructor dependencies, stays empty because the activity is built with
        // its no-argument constructor.
        set2.add(this.connectivityService);
        set2.add(this.configurationManager);
        set2.add(this.contentManager);
        set2.add(this.supertype);
    }

    @Override // javax.inject.Provider
    public ComposerConnectActivity get() {
        ComposerConnectActivity result = new ComposerConnectActivity();
        injectMembers(result);
        return result;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(ComposerConnectActivity object) {
        object.connectivityService = this.connectivityService.get();
        object.configurationManager = this.configurationManager.get();
        object.contentManager = this.contentManager.get();
        // Superclass members are injected after this class's own three fields.
        this.supertype.injectMembers(object);
    }
}
