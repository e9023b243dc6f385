/*
 * Dagger binding that builds and injects SettingsActivity. attach must run first: it asks the
 * linker, by key, for the settings manager, configuration manager, event bus and tracking manager
 * bindings, and for the members binding of PurpleBaseActivity. getDependencies reports these five
 * bindings so the linker can resolve them. Both get and injectMembers go through injectActivity,
 * which copies each binding's value into the activity's package-private fields.
 */
package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.app.SettingsManager;
import com.raltalor.purple.android.app.purple.PurpleBaseActivity;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.app.tracking.TrackingManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.psdev.asyncotto.EventBus;

import java.util.Set;

public final class SettingsActivity$$InjectAdapter extends Binding {
    private Binding<SettingsManager> settingsManagerBinding;
    private Binding<AppConfigurationManager> appConfigurationManagerBinding;
    private Binding<EventBus> eventBusBinding;
    private Binding<TrackingManager> trackingManagerBinding;
    private Binding<PurpleBaseActivity> baseActivityBinding;

    @Override
    public Object get() {
        return newInstance();
    }

    @Override
    public void injectMembers(Object activity) {
        injectActivity((SettingsActivity) activity);
    }

    public SettingsActivity$$InjectAdapter() {
        // The first key is the provider key and the second the members-injection key; false marks
        // the binding as not a singleton.
        super("com.raltalor.purple.android.app.purple.settings.SettingsActivity",
                "members/com.raltalor.purple.android.app.purple.settings.SettingsActivity", false, SettingsActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        settingsManagerBinding = (Binding<SettingsManager>) linker.requestBinding("com.raltalor.purple.android.app.SettingsManager", SettingsActivity.class, getClass().getClassLoader());
        appConfigurationManagerBinding = (Binding<AppConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.config.AppConfigurationManager", SettingsActivity.class, getClass().getClassLoader());
        eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.psdev.asyncotto.EventBus", SettingsActivity.class, getClass().getClassLoader());
        trackingManagerBinding = (Binding<TrackingManager>) linker.requestBinding("com.raltalor.purple.android.app.tracking.TrackingManager", SettingsActivity.class, getClass().getClassLoader());
        // The two trailing flags let the supertype's members binding have no injectable members of
        // its own and mark it as a library binding.
        baseActivityBinding = (Binding<PurpleBaseActivity>) linker.requestBinding("members/com.raltalor.purple.android.app.purple.PurpleBaseActivity", SettingsActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set assistedBindings, Set dependencies) {
        dependencies.add(settingsManagerBinding);
        dependencies.add(appConfigurationManagerBinding);
        dependencies.add(eventBusBinding);
        dependencies.add(trackingManagerBinding);
        dependencies.add(baseActivityBinding);
    }

    public SettingsActivity newInstance() {
        SettingsActivity result = new SettingsActivity();
        injectActivity(result);
        return result;
    }

    public void injectActivity(SettingsActivity activity) {
        activity.settingsManager = settingsManagerBinding.get();
        activity.appConfigurationManager3 = appConfigurationManagerBinding.get();
        activity.eventBus2 = eventBusBinding.get();
        activity.trackingManager2 = trackingManagerBinding.get();
        // Fields declared in the supertype are injected after this class's own fields, on the same
        // instance.
        baseActivityBinding.injectMembers(activity);
    }
}
