/*
 * Builds and fills an AppMenuFragment for the Dagger 1 object graph. The linker calls attach first
 * to resolve one binding per injected field plus the members binding of PurpleAppBaseFragment.
 * getDependencies reports all six as members-injection dependencies, and get or injectMembers then
 * copies the bound instances into the fragment. attach must run before get or injectMembers,
 * because until then every binding field is null.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.app.purple.menu.PurpleAppMenuManager;
import com.raltalor.purple.android.app.purple.status.PurpleAppResourcesManager;
import com.raltalor.purple.android.app.tracking.TrackingManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * AppMenuFragment's Dagger Adapter
 */
public final class AppMenuFragment$$InjectAdapter extends Binding<AppMenuFragment> {
    /**
     * Each field holds the binding that attach resolves, and each one maps to the fragment field
     * of the same name.
     */
    private Binding<AppConfigurationManager> appConfigurationManager;
    private Binding<PurpleAppResourcesManager> resourcesManager;
    private Binding<ActionUrlManager> actionUrlManager;
    private Binding<PurpleAppMenuManager> appMenuManager;
    private Binding<TrackingManager> trackingManager;
    private Binding<PurpleAppBaseFragment> supertype;

    public AppMenuFragment$$InjectAdapter() {
        // The first string is the key for providing the type and the second is its
        // members-injection key; false means the instance is not a singleton, so each get call
        // builds a new fragment.
        super("com.raltalor.purple.android.app.purple.AppMenuFragment", "members/com.raltalor.purple.android.app.purple.AppMenuFragment", false, AppMenuFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        appConfigurationManager = (Binding<AppConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.config.AppConfigurationManager", AppMenuFragment.class, getClass().getClassLoader());
        resourcesManager = (Binding<PurpleAppResourcesManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.status.PurpleAppResourcesManager", AppMenuFragment.class, getClass().getClassLoader());
        actionUrlManager = (Binding<ActionUrlManager>) linker.requestBinding("com.raltalor.purple.android.app.ActionUrlManager", AppMenuFragment.class, getClass().getClassLoader());
        appMenuManager = (Binding<PurpleAppMenuManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.menu.PurpleAppMenuManager", AppMenuFragment.class, getClass().getClassLoader());
        trackingManager = (Binding<TrackingManager>) linker.requestBinding("com.raltalor.purple.android.app.tracking.TrackingManager", AppMenuFragment.class, getClass().getClassLoader());
        // This is requested under the "members/" key of the superclass so that the superclass's
        // own injected fields can be filled in on the same object.
        supertype = (Binding<PurpleAppBaseFragment>) linker.requestBinding("members/com.raltalor.purple.android.app.purple.PurpleAppBaseFragment", AppMenuFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Everything here counts as a members-injection dependency and nothing as a get
        // dependency, because the fragment is built with its no-argument constructor and filled in
        // afterwards.
        injectMembersBindings.add(appConfigurationManager);
        injectMembersBindings.add(resourcesManager);
        injectMembersBindings.add(actionUrlManager);
        injectMembersBindings.add(appMenuManager);
        injectMembersBindings.add(trackingManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public AppMenuFragment get() {
        AppMenuFragment result = new AppMenuFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AppMenuFragment object) {
        object.appConfigurationManager = appConfigurationManager.get();
        object.resourcesManager = resourcesManager.get();
        object.actionUrlManager = actionUrlManager.get();
        object.appMenuManager = appMenuManager.get();
        object.trackingManager = trackingManager.get();
        // The superclass injection runs after this class's fields are set, so the same object ends
        // up with both sets of fields filled.
        supertype.injectMembers(object);
    }
}
