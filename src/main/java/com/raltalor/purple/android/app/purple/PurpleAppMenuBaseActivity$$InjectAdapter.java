/*
 * Injects the two menu fields of PurpleAppMenuBaseActivity for Dagger and then hands the activity
 * to the PurpleBaseActivity members binding for the inherited fields. attach must run first
 * because it fills all three binding fields. getDependencies reports those bindings to the linker,
 * and injectMembers reads them to fill an existing activity.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Help class to inject required classes from provided dependencies to the {@link PurpleAppMenuBaseActivity}.
 */
public final class PurpleAppMenuBaseActivity$$InjectAdapter extends Binding<PurpleAppMenuBaseActivity> {

    /**
     * Each field stays null until attach asks the linker for it.
     */
    private Binding<AppMenuManager> appMenuManagerBinding;
    private Binding<AppConfigurationManager> appConfigurationManagerBinding;
    private Binding<PurpleBaseActivity> purpleBaseActivityBinding;

    public PurpleAppMenuBaseActivity$$InjectAdapter() {
        // Only a members key is given, with no provide key, so this binding fills an activity that
        // already exists rather than creating one; false marks it as not a singleton.
        super(null, "members/com.raltalor.purple.android.app.purple.PurpleAppMenuBaseActivity",
                false, PurpleAppMenuBaseActivity.class);
    }

    @Override
    public void attach(final Linker linker) {
        appMenuManagerBinding =
                (Binding<AppMenuManager>) linker.requestBinding("com.raltalor.purple.android.app.menu.AppMenuManager", PurpleAppMenuBaseActivity.class, getClass().getClassLoader());
        appConfigurationManagerBinding =
                (Binding<AppConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.config.AppConfigurationManager", PurpleAppMenuBaseActivity.class, getClass().getClassLoader());
        // This is the members key of the superclass, so this binding handles inherited fields and
        // does not build an instance.
        purpleBaseActivityBinding =
                (Binding<PurpleBaseActivity>) linker.requestBinding("members/com.raltalor.purple.android.app.purple.PurpleBaseActivity", PurpleAppMenuBaseActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(final Set<Binding<?>> injectMembersBindings, final Set<Binding<?>> injectMembersWithoutBindings) {
        // Reporting all three lets the linker resolve them before injectMembers calls get or
        // injectMembers on them.
        injectMembersWithoutBindings.add(appMenuManagerBinding);
        injectMembersWithoutBindings.add(appConfigurationManagerBinding);
        injectMembersWithoutBindings.add(purpleBaseActivityBinding);
    }

    @Override
    public void injectMembers(final PurpleAppMenuBaseActivity object) {
        object.appMenuManager = appMenuManagerBinding.get();
        object.appConfigurationManager = appConfigurationManagerBinding.get();
        // The activity's own two fields are set first, then the superclass binding fills the
        // inherited ones.
        purpleBaseActivityBinding.injectMembers(object);
    }
}
