/*
 * Supplies PurpleApplication to a Dagger 1 object graph by field injection. attach asks the Linker
 * for one binding per dependency and stores each in a field, and getDependencies reports those
 * bindings so the graph can link them. injectMembers copies each binding's value into the matching
 * package-visible field of a PurpleApplication, then hands the object to the StabbedApplication
 * members binding. get builds a fresh instance with the no-argument constructor and injects it the
 * same way. attach must run before get or injectMembers, because until then every binding field is
 * null.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.ActionUrlHandler;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.ContentAccessCheckDelegate;
import com.raltalor.purple.android.app.DeviceIdManager;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.app.purple.initialization.AppInitializationManager;
import com.raltalor.purple.android.app.purple.push.PurplePushListener;
import com.raltalor.purple.android.app.purple.status.AppStatusManager;
import com.raltalor.purple.android.app.purple.status.PurpleAppResourcesManager;
import com.raltalor.purple.android.app.push.PushManager;
import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.presenter.PresenterManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.psdev.asyncotto.EventBus;
import de.psdev.stabbedandroid.StabbedApplication;

import java.util.Set;

/**
 * Binding for all {@code @Inject} annotated fields in {@code PurpleApplication}.
 * It instantiates {@code PurpleApplication} and injects its {@code @Inject} members.
 */
public final class PurpleApplication$$InjectAdapter extends Binding<PurpleApplication>
    {
      private Binding<EventBus> eventBusBinding;
      private Binding<AppConfigurationManager> appConfigurationManagerBinding;
      private Binding<KioskContext> kioskContextBinding;
      private Binding<PresenterManager> presenterManagerBinding;
      private Binding<DownloadNotificationManager> downloadNotificationManagerBinding;
      private Binding<ActionUrlManager> actionUrlManagerBinding;
      private Binding<ActionUrlHandler> actionUrlHandlerBinding;
      private Binding<PushManager> pushManagerBinding;
      private Binding<PurplePushListener> purplePushListenerBinding;
      private Binding<AppStatusManager> appStatusManagerBinding;
      private Binding<PurpleAppResourcesManager> purpleAppResourcesManagerBinding;
      private Binding<ContentAccessCheckDelegate> contentAccessCheckDelegateBinding;
      private Binding<DeviceIdManager> deviceIdManagerBinding;
      private Binding<TrackingManager> trackingManagerBinding;
      private Binding<AppInitializationManager> appInitializationManagerBinding;
      /**
       * A binding for the superclass's members rather than for a StabbedApplication instance; it
       * is only used through injectMembers.
       */
      private Binding<StabbedApplication> stabbedApplicationBinding;

  /**
   * Passes the provide key, the members key (the class name with a members/ prefix), false for
   * singleton, and the class as the requiring object. With singleton false, get builds a new
   * PurpleApplication on every call instead of reusing one.
   */
  public PurpleApplication$$InjectAdapter() {
    super("com.raltalor.purple.android.app.purple.PurpleApplication", "members/com.raltalor.purple.android.app.purple.PurpleApplication", false, PurpleApplication.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each request uses the dependency's fully qualified class name as its key, names
    // PurpleApplication as the object that requires it, and loads through this adapter's class
    // loader. The casts are unchecked: the Linker returns an untyped binding, and only the key
    // ties it to the field's type.
    eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.psdev.asyncotto.EventBus", PurpleApplication.class, getClass().getClassLoader());
    appConfigurationManagerBinding = (Binding<AppConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.config.AppConfigurationManager", PurpleApplication.class, getClass().getClassLoader());
    kioskContextBinding = (Binding<KioskContext>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", PurpleApplication.class, getClass().getClassLoader());
    presenterManagerBinding = (Binding<PresenterManager>) linker.requestBinding("com.raltalor.purple.android.presenter.PresenterManager", PurpleApplication.class, getClass().getClassLoader());
    downloadNotificationManagerBinding = (Binding<DownloadNotificationManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.DownloadNotificationManager", PurpleApplication.class, getClass().getClassLoader());
    actionUrlManagerBinding = (Binding<ActionUrlManager>) linker.requestBinding("com.raltalor.purple.android.app.ActionUrlManager", PurpleApplication.class, getClass().getClassLoader());
    actionUrlHandlerBinding = (Binding<ActionUrlHandler>) linker.requestBinding("com.raltalor.purple.android.app.ActionUrlHandler", PurpleApplication.class, getClass().getClassLoader());
    pushManagerBinding = (Binding<PushManager>) linker.requestBinding("com.raltalor.purple.android.app.push.PushManager", PurpleApplication.class, getClass().getClassLoader());
    purplePushListenerBinding = (Binding<PurplePushListener>) linker.requestBinding("com.raltalor.purple.android.app.purple.push.PurplePushListener", PurpleApplication.class, getClass().getClassLoader());
    appStatusManagerBinding = (Binding<AppStatusManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.status.AppStatusManager", PurpleApplication.class, getClass().getClassLoader());
    purpleAppResourcesManagerBinding = (Binding<PurpleAppResourcesManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.status.PurpleAppResourcesManager", PurpleApplication.class, getClass().getClassLoader());
    contentAccessCheckDelegateBinding = (Binding<ContentAccessCheckDelegate>) linker.requestBinding("com.raltalor.purple.android.app.ContentAccessCheckDelegate", PurpleApplication.class, getClass().getClassLoader());
    deviceIdManagerBinding = (Binding<DeviceIdManager>) linker.requestBinding("com.raltalor.purple.android.app.DeviceIdManager", PurpleApplication.class, getClass().getClassLoader());
    trackingManagerBinding = (Binding<TrackingManager>) linker.requestBinding("com.raltalor.purple.android.app.tracking.TrackingManager", PurpleApplication.class, getClass().getClassLoader());
    appInitializationManagerBinding = (Binding<AppInitializationManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.initialization.AppInitializationManager", PurpleApplication.class, getClass().getClassLoader());
    // The members/ key asks for a binding that injects StabbedApplication's fields into an
    // existing object. false means the superclass need not have injectable members, and true marks
    // it as a library binding.
    stabbedApplicationBinding = (Binding<StabbedApplication>) linker.requestBinding("members/de.psdev.stabbedandroid.StabbedApplication", PurpleApplication.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All sixteen bindings are field injections, so each one goes into injectMembersBindings.
    // getBindings stays empty because the constructor takes no arguments.
    injectMembersBindings.add(eventBusBinding);
    injectMembersBindings.add(appConfigurationManagerBinding);
    injectMembersBindings.add(kioskContextBinding);
    injectMembersBindings.add(presenterManagerBinding);
    injectMembersBindings.add(downloadNotificationManagerBinding);
    injectMembersBindings.add(actionUrlManagerBinding);
    injectMembersBindings.add(actionUrlHandlerBinding);
    injectMembersBindings.add(pushManagerBinding);
    injectMembersBindings.add(purplePushListenerBinding);
    injectMembersBindings.add(appStatusManagerBinding);
    injectMembersBindings.add(purpleAppResourcesManagerBinding);
    injectMembersBindings.add(contentAccessCheckDelegateBinding);
    injectMembersBindings.add(deviceIdManagerBinding);
    injectMembersBindings.add(trackingManagerBinding);
    injectMembersBindings.add(appInitializationManagerBinding);
    injectMembersBindings.add(stabbedApplicationBinding);
  }

  @Override
  public PurpleApplication get() {
    // The no-argument constructor runs first and the @Inject fields are filled afterwards, so code
    // in the constructor sees them all as null.
    PurpleApplication result = new PurpleApplication();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PurpleApplication object) {
    // Assigns in declaration order; whether each get creates a new object or returns a shared one
    // depends on that dependency's own binding.
    object.eventBus = eventBusBinding.get();
    object.appConfigurationManager = appConfigurationManagerBinding.get();
    object.kioskContext = kioskContextBinding.get();
    object.presenterManager = presenterManagerBinding.get();
    object.downloadNotificationManager = downloadNotificationManagerBinding.get();
    object.actionUrlManager = actionUrlManagerBinding.get();
    object.actionUrlHandler = actionUrlHandlerBinding.get();
    object.pushManager = pushManagerBinding.get();
    object.purplePushListener = purplePushListenerBinding.get();
    object.appStatusManager = appStatusManagerBinding.get();
    object.purpleAppResourcesManager = purpleAppResourcesManagerBinding.get();
    object.contentAccessCheckDelegate = contentAccessCheckDelegateBinding.get();
    object.deviceIdManager = deviceIdManagerBinding.get();
    object.trackingManager = trackingManagerBinding.get();
    object.appInitializationManager = appInitializationManagerBinding.get();
    // Superclass members are injected last, after all fifteen of PurpleApplication's own fields
    // are set.
    stabbedApplicationBinding.injectMembers(object);
  }

}
