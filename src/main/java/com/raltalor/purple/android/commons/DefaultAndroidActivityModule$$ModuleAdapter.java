/*
 * Registers three providers with Dagger's BindingsGroup under string keys, each forwarding get()
 * to the matching DefaultAndroidActivityModule method. The Context and Resources keys carry the
 * ForActivity qualifier, which keeps them apart from the ForApplication bindings of the same
 * types; Activity is bound unqualified. None of the providers needs another binding, so none
 * overrides attach or getDependencies.
 */
package com.raltalor.purple.android.commons;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import dagger.internal.ProvidesBinding;
import dagger.internal.BindingsGroup;

/**
 * Module adapter that contributes the provider bindings of {@link DefaultAndroidActivityModule}.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DefaultAndroidActivityModule$$ModuleAdapter extends dagger.internal.ModuleAdapter<DefaultAndroidActivityModule> {
    // Empty inject, static-injection and include lists mean this adapter adds nothing beyond the
    // bindings from getBindings.
    private static final String[] INJECTS = new String[] { };
    private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
    private static final Class<?>[] INCLUDES = new Class<?>[] { };
    
    public DefaultAndroidActivityModule$$ModuleAdapter() {
      super(com.raltalor.purple.android.commons.DefaultAndroidActivityModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true, true);
    }
    @Override
    public void getBindings(BindingsGroup binder, DefaultAndroidActivityModule module) {
      // The linker matches keys by exact string. Each key must equal the key a requesting site
      // builds from its qualifier and type name.
      binder.contributeProvidesBinding("@de.psdev.stabbedandroid.ForActivity()/android.content.Context", new ProvideActivityContextProvidesAdapter(module));
      binder.contributeProvidesBinding("@de.psdev.stabbedandroid.ForActivity()/android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
      binder.contributeProvidesBinding("android.app.Activity", new ProvideActivityProvidesAdapter(module));
    }
    
    /**
     * A Linker adapter for  {@link com.raltalor.purple.android.commons.DefaultAndroidActivityModule#provideActivity()}.
     */
    public static final class ProvideActivityProvidesAdapter extends ProvidesBinding<Activity> {
      private final DefaultAndroidActivityModule module;
      
      public ProvideActivityProvidesAdapter(DefaultAndroidActivityModule module) {
        // The arguments are the key, the singleton flag, the module class name and the provider
        // method name. Singleton true means Dagger keeps one Activity per object graph.
        super("android.app.Activity", true, "com.raltalor.purple.android.commons.DefaultAndroidActivityModule", "provideActivity");
        this.module = module;
        // Marks the binding as a library binding, so Dagger does not report it when nothing
        // injects it.
        setLibrary(true);
      }
      
      @Override
      public Activity get() {
        // Calls the module on every invocation; reuse of the result comes only from the singleton
        // flag given to super.
        return module.provideActivity();
      }
    }
    
    /**
     * A Linker adapter for  {@link com.raltalor.purple.android.commons.DefaultAndroidActivityModule#provideResources()}.
     */
    public static final class ProvideResourcesProvidesAdapter extends ProvidesBinding<Resources> {
      private final DefaultAndroidActivityModule module;
      
      public ProvideResourcesProvidesAdapter(DefaultAndroidActivityModule module) {
        super("@de.psdev.stabbedandroid.ForActivity()/android.content.res.Resources", true, "com.raltalor.purple.android.commons.DefaultAndroidActivityModule", "provideResources");
        this.module = module;
        setLibrary(true);
      }
      
      @Override
      public Resources get() {
        return module.provideResources();
      }
    }
    
    /**
     * A Linker adapter for  {@link com.raltalor.purple.android.commons.DefaultAndroidActivityModule#provideActivityContext()}.
     */
    public static final class ProvideActivityContextProvidesAdapter extends ProvidesBinding<Context> {
      private final DefaultAndroidActivityModule module;
      
      public ProvideActivityContextProvidesAdapter(DefaultAndroidActivityModule module) {
        super("@de.psdev.stabbedandroid.ForActivity()/android.content.Context", true, "com.raltalor.purple.android.commons.DefaultAndroidActivityModule", "provideActivityContext");
        this.module = module;
        setLibrary(true);
      }
      
      @Override
      public Context get() {
        return module.provideActivityContext();
      }
    }
  }
