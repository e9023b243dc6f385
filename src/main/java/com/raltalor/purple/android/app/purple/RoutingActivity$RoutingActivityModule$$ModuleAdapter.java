package com.raltalor.purple.android.app.purple;

import dagger.internal.ModuleAdapter;

/**
 * Dagger-generated adapter that describes {@link RoutingActivity.RoutingActivityModule} and creates instances of it.
 */
public final class RoutingActivity$RoutingActivityModule$$ModuleAdapter extends ModuleAdapter
{
    /**
     * Only RoutingActivity may be injected through graphs that use this module.
     */
    private final static String[] INJECTABLE_TYPES = new String[]
    {
        "members/com.raltalor.purple.android.app.purple.RoutingActivity",
    };
    private final static Class<?>[] STATIC_INJECTIONS = new Class[]
    {
    };
    private final static Class<?>[] INCLUDES = new Class[]
    {
    };
    
    @Override
    public Object newModule()
    {
        return createModule();
    }
    
    /**
     * Create a new module adapter for the given module object and key metadata.
     */    
    public RoutingActivity$RoutingActivityModule$$ModuleAdapter()
    {
        // Must stay in sync with the @dagger.Module annotation on RoutingActivityModule: the
        // injects list, no static injections and no includes.
        super(RoutingActivity.RoutingActivityModule.class, INJECTABLE_TYPES, STATIC_INJECTIONS, false, INCLUDES, true, false);
    }
    
    /**
     * Creates a new instance of the module.
     */    
    public RoutingActivity.RoutingActivityModule createModule()
    {
        return new RoutingActivity.RoutingActivityModule();
    }
}
