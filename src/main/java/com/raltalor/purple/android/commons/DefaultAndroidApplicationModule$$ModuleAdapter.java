/*
 * Registers ten providers for DefaultAndroidApplicationModule with Dagger's BindingsGroup. They
 * cover the Application; the ForApplication-qualified Context, SharedPreferences and Resources;
 * and ActivityManager, NotificationManager, PowerManager, WifiManager, AssetManager and
 * ConnectivityManager. Seven of them need the ForApplication Context, and for those the linker
 * must call attach first: it fetches that Context binding into the adapter's context field. After
 * that, getDependencies reports the binding and get() passes context.get() to the module method.
 * The key they request is the one ProvideApplicationContextProvidesAdapter registers in
 * getBindings.
 */
package com.raltalor.purple.android.commons;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;
import dagger.internal.Binding;
import dagger.internal.BindingsGroup;

import java.util.Set;

/**
 * Module adapter that contributes the provider bindings of {@link DefaultAndroidApplicationModule}.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DefaultAndroidApplicationModule$$ModuleAdapter extends dagger.internal.ModuleAdapter<DefaultAndroidApplicationModule> {
    // With no injects, static injections or includes, the module contributes only the provider
    // bindings listed in getBindings.
    private static final String[] INJECTS = new String[] { };
    private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
    private static final Class<?>[] INCLUDES = new Class<?>[] { };
    
    public DefaultAndroidApplicationModule$$ModuleAdapter() {
      // overrides is false, so these bindings do not replace bindings of the same keys from other
      // modules.
      super(com.raltalor.purple.android.commons.DefaultAndroidApplicationModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true, true);
    }
    @Override
    public void getBindings(BindingsGroup binder, DefaultAndroidApplicationModule module) {
      // A key is the qualifier followed by the type name. The three ForApplication keys here
      // differ from the activity adapter's ForActivity keys only in that prefix, which lets an
      // application Context and an activity Context coexist in one graph.
      binder.contributeProvidesBinding("android.app.Application", new ProvideApplicationProvidesAdapter(module));
      binder.contributeProvidesBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
      // Registration order does not matter for the dependent providers. They only look up their
      // Context binding in attach, after every binding here has been contributed.
      binder.contributeProvidesBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.SharedPreferences", new ProvideSharedPreferencesProvidesAdapter(module));
      binder.contributeProvidesBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
      binder.contributeProvidesBinding("android.app.ActivityManager", new ProvideActivityManagerProvidesAdapter(module));
      binder.contributeProvidesBinding("android.app.NotificationManager", new ProvideNotificationManagerProvidesAdapter(module));
      binder.contributeProvidesBinding("android.os.PowerManager", new ProvidePowerManagerProvidesAdapter(module));
      binder.contributeProvidesBinding("android.net.wifi.WifiManager", new ProvideWifiManagerProvidesAdapter(module));
      binder.contributeProvidesBinding("android.content.res.AssetManager", new ProvideAssetManagerProvidesAdapter(module));
      binder.contributeProvidesBinding("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
    }
    
    /**
     * A Linker adapter for  {@link com.raltalor.purple.android.commons.DefaultAndroidApplicationModule#provideApplication()}.
     */
    public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<Application> {
      private final DefaultAndroidApplicationModule module;
      
      public ProvideApplicationProvidesAdapter(DefaultAndroidApplicationModule module) {
        // Key, singleton flag, module class name and method name. Singleton true keeps one
        // Application per object graph.
        super("android.app.Application", true, "com.raltalor.purple.android.commons.DefaultAndroidApplicationModule", "provideApplication");
        this.module = module;
        setLibrary(true);
      }
      
      @Override
      public Application get() {
        // This provider has no dependencies, so it needs no attach override and just asks the
        // module.
        return module.provideApplication();
      }
    }
    
    /**
     * A Linker adapter for  {@link com.raltalor.purple.android.commons.DefaultAndroidApplicationModule#provideApplicationContext()}.
     */
    public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context> {
      private final DefaultAndroidApplicationModule module;
      
      public ProvideApplicationContextProvidesAdapter(DefaultAndroidApplicationModule module) {
        super("@de.psdev.stabbedandroid.ForApplication()/android.content.Context", true, "com.raltalor.purple.android.commons.DefaultAndroidApplicationModule", "provideApplicationContext");
        this.module = module;
        setLibrary(true);
      }
      
      @Override
      public Context get() {
        // This is the binding registered under the ForApplication Context key that the seven
        // Context-dependent adapters request.
        return module.provideApplicationContext();
      }
    }
    
    /**
     * A Linker adapter for  {@link com.raltalor.purple.android.commons.DefaultAndroidApplicationModule#provideSharedPreferences(Context)}.
     */
    public static final class ProvideSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences> {
      private final DefaultAndroidApplicationModule module;
      
      /**
       * Stays null until attach(Linker) assigns it. get() dereferences it without a check, so linking
       * must come first.
       */
      private Binding<Context> context;
      
      public ProvideSharedPreferencesProvidesAdapter(DefaultAndroidApplicationModule module) {
        // Unlike the three dependency-free adapters, this one also overrides attach and
        // getDependencies to pull in the ForApplication Context.
        super("@de.psdev.stabbedandroid.ForApplication()/android.content.SharedPreferences", true, "com.raltalor.purple.android.commons.DefaultAndroidApplicationModule", "provideSharedPreferences");
        this.module = module;
        setLibrary(true);
      }
      
      @Override
      public void attach(Linker linker) {
        // Names the module class as the requester and passes this class's loader. The unchecked
        // cast here is why the class suppresses unchecked warnings.
        context = (Binding<Context>) linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.Context", DefaultAndroidApplicationModule.class, getClass().getClassLoader());
      }
      
      @Override
      public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Reporting the Context binding lets the linker resolve it ahead of this provider. Called
        // before attach, this would add null.
        getBindings.add(context);
      }
      
      @Override
      public SharedPreferences get() {
        // Reads the Context through the binding on each call and hands it to
        // provideSharedPreferences, which decides which preferences come back.
        return module.provideSharedPreferences(context.get());
      }
    }
    
    /**
     * A Linker adapter for  {@link com.raltalor.purple.android.commons.DefaultAndroidApplicationModule#provideResources()}.
     */
    public static final class ProvideResourcesProvidesAdapter extends ProvidesBinding<Resources> {
      private final DefaultAndroidApplicationModule module;
      
      public ProvideResourcesProvidesAdapter(DefaultAndroidApplicationModule module) {
        super("@de.psdev.stabbedandroid.ForApplication()/android.content.res.Resources", true, "com.raltalor.purple.android.commons.DefaultAndroidApplicationModule", "provideResources");
        this.module = module;
        setLibrary(true);
      }
      
      @Override
      public Resources get() {
        // Resources is taken straight from the module with no Context binding, unlike the seven
        // adapters that take one.
        return module.provideResources();
      }
    }
    
    /**
     * A Linker adapter for  {@link com.raltalor.purple.android.commons.DefaultAndroidApplicationModule#provideActivityManager(Context)}.
     */
    public static final class ProvideActivityManagerProvidesAdapter extends ProvidesBinding<ActivityManager> {
      private final DefaultAndroidApplicationModule module;
      
      /**
       * The linked Context binding, filled once by attach and then shared by getDependencies and
       * get.
       */
      private Binding<Context> context;
      
      public ProvideActivityManagerProvidesAdapter(DefaultAndroidApplicationModule module) {
        super("android.app.ActivityManager", true, "com.raltalor.purple.android.commons.DefaultAndroidApplicationModule", "provideActivityManager");
        this.module = module;
        setLibrary(true);
      }
      
      @Override
      public void attach(Linker linker) {
        // Same key and requester as every other Context request in this class. Changing the key in
        // one adapter but not the others would split them across different Context bindings.
        context = (Binding<Context>) linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.Context", DefaultAndroidApplicationModule.class, getClass().getClassLoader());
      }
      
      @Override
      public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(context);
      }
      
      @Override
      public ActivityManager get() {
        // The module turns the Context into an ActivityManager; the adapter only adds the Context
        // lookup on each call.
        return module.provideActivityManager(context.get());
      }
    }
    
    /**
     * A Linker adapter for  {@link com.raltalor.purple.android.commons.DefaultAndroidApplicationModule#provideNotificationManager(Context)}.
     */
    public static final class ProvideNotificationManagerProvidesAdapter extends ProvidesBinding<NotificationManager> {
      private final DefaultAndroidApplicationModule module;
      
      /**
       * Filled once by attach and read on every get().
       */
      private Binding<Context> context;
      
      public ProvideNotificationManagerProvidesAdapter(DefaultAndroidApplicationModule module) {
        super("android.app.NotificationManager", true, "com.raltalor.purple.android.commons.DefaultAndroidApplicationModule", "provideNotificationManager");
        this.module = module;
        setLibrary(true);
      }
      
      @Override
      public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.Context", DefaultAndroidApplicationModule.class, getClass().getClassLoader());
      }
      
      @Override
      public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(context);
      }
      
      @Override
      public NotificationManager get() {
        // Whether the same NotificationManager is returned twice depends on the singleton flag
        // passed to super, not on this method.
        return module.provideNotificationManager(context.get());
      }
    }
    
    /**
     * A Linker adapter for  {@link com.raltalor.purple.android.commons.DefaultAndroidApplicationModule#providePowerManager(Context)}.
     */
    public static final class ProvidePowerManagerProvidesAdapter extends ProvidesBinding<PowerManager> {
      private final DefaultAndroidApplicationModule module;
      
      private Binding<Context> context;
      
      public ProvidePowerManagerProvidesAdapter(DefaultAndroidApplicationModule module) {
        // Like every adapter in this class, it is marked singleton and library: one PowerManager
        // per graph, and no report if nothing uses it.
        super("android.os.PowerManager", true, "com.raltalor.purple.android.commons.DefaultAndroidApplicationModule", "providePowerManager");
        this.module = module;
        setLibrary(true);
      }
      
      @Override
      public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.Context", DefaultAndroidApplicationModule.class, getClass().getClassLoader());
      }
      
      @Override
      public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only the Context binding is reported; injectMembersBindings stays empty because this
        // provider injects no members.
        getBindings.add(context);
      }
      
      @Override
      public PowerManager get() {
        return module.providePowerManager(context.get());
      }
    }
    
    /**
     * A Linker adapter for  {@link com.raltalor.purple.android.commons.DefaultAndroidApplicationModule#provideWifiManager(Context)}.
     */
    public static final class ProvideWifiManagerProvidesAdapter extends ProvidesBinding<WifiManager> {
      private final DefaultAndroidApplicationModule module;
      
      private Binding<Context> context;
      
      public ProvideWifiManagerProvidesAdapter(DefaultAndroidApplicationModule module) {
        super("android.net.wifi.WifiManager", true, "com.raltalor.purple.android.commons.DefaultAndroidApplicationModule", "provideWifiManager");
        this.module = module;
        setLibrary(true);
      }
      
      @Override
      public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.Context", DefaultAndroidApplicationModule.class, getClass().getClassLoader());
      }
      
      @Override
      public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(context);
      }
      
      @Override
      public WifiManager get() {
        // Works only once the graph is linked, since the context field is read without a check.
        return module.provideWifiManager(context.get());
      }
    }
    
    /**
     * A Linker adapter for  {@link com.raltalor.purple.android.commons.DefaultAndroidApplicationModule#provideAssetManager(Context)}.
     */
    public static final class ProvideAssetManagerProvidesAdapter extends ProvidesBinding<AssetManager> {
      private final DefaultAndroidApplicationModule module;
      
      private Binding<Context> context;
      
      public ProvideAssetManagerProvidesAdapter(DefaultAndroidApplicationModule module) {
        super("android.content.res.AssetManager", true, "com.raltalor.purple.android.commons.DefaultAndroidApplicationModule", "provideAssetManager");
        this.module = module;
        setLibrary(true);
      }
      
      @Override
      public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.Context", DefaultAndroidApplicationModule.class, getClass().getClassLoader());
      }
      
      @Override
      public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(context);
      }
      
      @Override
      public AssetManager get() {
        // The module obtains the AssetManager from the Context; this adapter only routes the call.
        return module.provideAssetManager(context.get());
      }
    }
    
    /**
     * A Linker adapter for  {@link com.raltalor.purple.android.commons.DefaultAndroidApplicationModule#provideConnectivityManager(Context)}.
     */
    public static final class ProvideConnectivityManagerProvidesAdapter extends ProvidesBinding<ConnectivityManager> {
      private final DefaultAndroidApplicationModule module;
      
      private Binding<Context> context;
      
      public ProvideConnectivityManagerProvidesAdapter(DefaultAndroidApplicationModule module) {
        super("android.net.ConnectivityManager", true, "com.raltalor.purple.android.commons.DefaultAndroidApplicationModule", "provideConnectivityManager");
        this.module = module;
        setLibrary(true);
      }
      
      @Override
      public void attach(Linker linker) {
        // The last of seven identical Context requests. Any new Context-based provider needs the
        // same attach, getDependencies and get trio.
        context = (Binding<Context>) linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.Context", DefaultAndroidApplicationModule.class, getClass().getClassLoader());
      }
      
      @Override
      public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(context);
      }
      
      @Override
      public ConnectivityManager get() {
        // Returns whatever provideConnectivityManager yields for the application Context, with no
        // caching of its own.
        return module.provideConnectivityManager(context.get());
      }
    }
  }
