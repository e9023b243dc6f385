package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.tracking.TrackingManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger-generated adapter that can be used by Dagger to create {@link RoutingActivity} and perform field-based
 * injection on it.
 */
public final class RoutingActivity$$InjectAdapter extends Binding
{
    private Binding<TrackingManager> trackingManagerBinding;
    
    /**
     * Returns a new, injected instance.
     */
    @Override
    public Object get()
    {
        // Creates a new instance with its fields injected; an existing instance is injected
        // through injectMembers instead.
        return createInstance();
    }
    
    /**
     * Injects any member fields on the given object.
     *
     * @param object the object for which to inject members.
     */
    @Override
    public void injectMembers(final Object object)
    {
        injectFields((RoutingActivity) object);
    }
    
    /**
     * Create a new injection adapter for this class.
     */    
    public RoutingActivity$$InjectAdapter()
    {
        // Unlike the adapter for the abstract base activity, this one has a provider key, so
        // Dagger can also create RoutingActivity itself through get().
        super("com.raltalor.purple.android.app.purple.RoutingActivity", "members/com.raltalor.purple.android.app.purple.RoutingActivity", false, RoutingActivity.class);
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
        // The key must match the fully qualified name of the field's type.
        this.trackingManagerBinding = (Binding<TrackingManager>)linker
                .requestBinding("com.raltalor.purple.android.app.tracking.TrackingManager", RoutingActivity.class, this.getClass()
                        .getClassLoader());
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
        // Only a member dependency; the no-argument constructor needs nothing, so getBindings
        // stays empty.
        injectMembersBindings.add(this.trackingManagerBinding);
    }
    
    /**
     * Creates a new {@link RoutingActivity} and injects its fields.
     */    
    public RoutingActivity createInstance()
    {
        final RoutingActivity result = new RoutingActivity();
        this.injectFields(result);
        return result;
    }
    
    /**
     * Injects any member fields on the given object.
     *
     * @param object the object for which to inject members.
     */
    
    public void injectFields(final RoutingActivity object) 
    {
        // A direct field write, which works only while the field stays package-private or wider.
        object.trackingManager = this.trackingManagerBinding.get();
    }
}
