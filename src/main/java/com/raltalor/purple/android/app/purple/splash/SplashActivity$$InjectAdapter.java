package com.raltalor.purple.android.app.purple.splash;

import com.raltalor.purple.android.app.purple.PurpleBaseActivity;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.app.purple.initialization.AppInitializationManager;
import com.raltalor.purple.android.app.purple.status.AppStatusManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A <code>{@link Binding}</code> implementation which uses
 * Dagger to inject instances of <code>com.raltalor.purple.android.app.purple.splash.SplashActivity</code>.
 */
public final class SplashActivity$$InjectAdapter extends Binding<com.raltalor.purple.android.app.purple.splash.SplashActivity> {
  private Binding<AppConfigurationManager> configurationManagerBinding;
  private Binding<AppStatusManager> statusManagerBinding;
  private Binding<AppInitializationManager> initializationManagerBinding;
  private Binding<com.raltalor.purple.android.app.purple.PurpleBaseActivity> baseActivityBinding;

  public SplashActivity$$InjectAdapter() {
    // The second key uses the "members/" form that SplashModule lists in its injects.
    super("com.raltalor.purple.android.app.purple.splash.SplashActivity", "members/com.raltalor.purple.android.app.purple.splash.SplashActivity", false, com.raltalor.purple.android.app.purple.splash.SplashActivity.class);
  }
  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // These fields stay null until attach runs, so get and injectMembers rely on it having run
    // first.
    configurationManagerBinding = (Binding<AppConfigurationManager>)linker.requestBinding("com.raltalor.purple.android.app.purple.config.AppConfigurationManager", SplashActivity.class, getClass().getClassLoader());
    statusManagerBinding = (Binding<AppStatusManager>)linker.requestBinding("com.raltalor.purple.android.app.purple.status.AppStatusManager", SplashActivity.class, getClass().getClassLoader());
    initializationManagerBinding = (Binding<AppInitializationManager>)linker.requestBinding("com.raltalor.purple.android.app.purple.initialization.AppInitializationManager", com.raltalor.purple.android.app.purple.splash.SplashActivity.class, getClass().getClassLoader());
    // The base class is requested by its members key, so this only fills superclass fields on an
    // existing object and never creates one.
    baseActivityBinding = (Binding<com.raltalor.purple.android.app.purple.PurpleBaseActivity>)linker.requestBinding("members/com.raltalor.purple.android.app.purple.PurpleBaseActivity", SplashActivity.class, getClass().getClassLoader(), false, true);
  }
  /**
   * Used internally to gather the entire set of member injection adapters in
   * the application.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are reported as members-injection dependencies of this binding.
    injectMembersBindings.add(configurationManagerBinding);
    injectMembersBindings.add(statusManagerBinding);
    injectMembersBindings.add(initializationManagerBinding);
    injectMembersBindings.add(baseActivityBinding);
  }
  /**
   * Returns a new instance of the injected type with its members injected.
   */
  @Override
  public SplashActivity get() {
    SplashActivity result = new SplashActivity();
    injectMembers(result);
    return result;
  }
  /**
   * Injects any {@link javax.inject.Inject @Inject} annotated fields in the given instance,
   * then the members of its superclass.
   */
  @Override
  public void injectMembers(SplashActivity object) {
    object.configurationManager = configurationManagerBinding.get();
    object.statusManager = statusManagerBinding.get();
    object.initializationManager = initializationManagerBinding.get();
    // Base-class members are injected last, on the same object.
    baseActivityBinding.injectMembers(object);
  }
}
