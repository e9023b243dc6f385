package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.app.purple.status.AppStatusManager;
import com.raltalor.purple.android.app.purple.status.PurpleAppResourcesManager;
import com.raltalor.purple.android.app.tracking.TrackingManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.psdev.asyncotto.EventBus;

import java.util.Set;

/**
 * Dagger-generated adapter that can be used by Dagger to perform field-based injection of
 * {@link PurpleBaseActivity}.
 */
public final class PurpleBaseActivity$$InjectAdapter extends Binding
{
    private Binding<EventBus> eventBusBinding;
    private Binding<AppStatusManager> appStatusManagerBinding;
    private Binding<ActionUrlManager> actionUrlManagerBinding;
    private Binding<AppConfigurationManager> appConfigurationManagerBinding;
    private Binding<TrackingManager> trackingManagerBinding;
    private Binding<PurpleAppResourcesManager> purpleAppResourcesManagerBinding;
    private Binding<TrackingStabbedAppCompatActivity> supertypeBinding;
    
    /**
     * Injects any member fields on the given object.
     *
     * @param object the object for which to inject members.
     */
    @Override
    public void injectMembers(final Object object)
    {
        injectMembers((PurpleBaseActivity) object);
    }
    
    /**
     * Create a new injection adapter for this class.
     */    
    public PurpleBaseActivity$$InjectAdapter()
    {
        // The first argument is null, so there is no provider key: this adapter only injects
        // members into an existing instance and never creates one, since the class is abstract.
        super(null, "members/com.raltalor.purple.android.app.purple.PurpleBaseActivity", false, PurpleBaseActivity.class);
    }
    
    /**
     * Requests the bindings of the injectable fields declared by this class.
     *
     * @param linker the linker that connects the dependency references in the adapter graph.
     */
    @Override
    @SuppressWarnings("unchecked")    
    public void attach(final Linker linker) 
    {
        // Each key is the fully qualified type name of the field and must be updated when that
        // type is renamed or moved.
        this.eventBusBinding = (Binding<EventBus>)linker.requestBinding("de.psdev.asyncotto.EventBus", PurpleBaseActivity.class, this.getClass()
                .getClassLoader());
        
        this.appStatusManagerBinding = (Binding<AppStatusManager>)linker
                .requestBinding("com.raltalor.purple.android.app.purple.status.AppStatusManager", PurpleBaseActivity.class, this
                        .getClass().getClassLoader());
        
        this.actionUrlManagerBinding = (Binding<ActionUrlManager>)linker
                .requestBinding("com.raltalor.purple.android.app.ActionUrlManager", PurpleBaseActivity.class, this.getClass()
                        .getClassLoader());
        
        this.appConfigurationManagerBinding = (Binding<AppConfigurationManager>)linker
                .requestBinding("com.raltalor.purple.android.app.purple.config.AppConfigurationManager", PurpleBaseActivity.class, this
                        .getClass().getClassLoader());
        
        this.trackingManagerBinding = (Binding<TrackingManager>)linker
                .requestBinding("com.raltalor.purple.android.app.tracking.TrackingManager", PurpleBaseActivity.class, this.getClass()
                        .getClassLoader());
        
        this.purpleAppResourcesManagerBinding = (Binding<PurpleAppResourcesManager>)linker
                .requestBinding("com.raltalor.purple.android.app.purple.status.PurpleAppResourcesManager", PurpleBaseActivity.class, this
                        .getClass().getClassLoader());
        
        // A members binding for the supertype, so fields declared in
        // TrackingStabbedAppCompatActivity are injected as well.
        this.supertypeBinding = (Binding<TrackingStabbedAppCompatActivity>)linker
                .requestBinding("members/com.raltalor.purple.android.app.purple.TrackingStabbedAppCompatActivity", PurpleBaseActivity.class, this
                        .getClass().getClassLoader(), false, true);
    }
    
    /**
     * Returns the declared dependencies of this class.
     *
     * @param getBindings    the dependencies required to perform constructor injection.
     * @param injectMembersBindings the dependencies required to perform member injection.
     */
    @Override    
    public void getDependencies(final Set getBindings, final Set injectMembersBindings) 
    {
        // Everything is a member dependency; getBindings stays empty because there is no
        // constructor injection.
        injectMembersBindings.add(this.eventBusBinding);
        injectMembersBindings.add(this.appStatusManagerBinding);
        injectMembersBindings.add(this.actionUrlManagerBinding);
        injectMembersBindings.add(this.appConfigurationManagerBinding);
        injectMembersBindings.add(this.trackingManagerBinding);
        injectMembersBindings.add(this.purpleAppResourcesManagerBinding);
        injectMembersBindings.add(this.supertypeBinding);
    }
    
    /**
     * Injects any member fields on the given object.
     *
     * @param object the object for which to inject members.
     */
    public void injectMembers(final PurpleBaseActivity object) 
    {
        // Fields are assigned directly, so they must stay non-private and visible from this
        // package.
        object.eventBus = this.eventBusBinding.get();
        object.appStatusManager = this.appStatusManagerBinding.get();
        object.actionUrlManager = this.actionUrlManagerBinding.get();
        object.appConfigurationManager = this.appConfigurationManagerBinding.get();
        object.trackingManager = this.trackingManagerBinding.get();
        object.purpleAppResourcesManager = this.purpleAppResourcesManagerBinding.get();
        // Supertype fields are injected after this class's own fields.
        this.supertypeBinding.injectMembers(object);
    }
}
