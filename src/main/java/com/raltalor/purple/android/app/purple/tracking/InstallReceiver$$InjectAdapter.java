package com.raltalor.purple.android.app.purple.tracking;

import com.raltalor.purple.android.app.tracking.TrackingManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.psdev.stabbedandroid.StabbedBroadcastReceiver;

import java.util.Set;

/**
 * A {@code Binding<InstallReceiver>} implementation which satisfies
 * Dagger's requirements for field dependency injection on that type.
 */
public final class InstallReceiver$$InjectAdapter
    extends Binding<InstallReceiver> {

  private Binding<TrackingManager> trackingManager;

  private Binding<StabbedBroadcastReceiver> receiver;

  /**
   * Constructs a binding for field dependency injection
   * between the fields of {@code InstallReceiver}
   * and their specified dependencies.
   */
  public InstallReceiver$$InjectAdapter() {
    // Both the provider key and the members key are built from the fully qualified class name.
    // They must match the keys other bindings request.
    super(
        "com.raltalor.purple.android.app.purple.tracking.InstallReceiver",
        "members/com.raltalor.purple.android.app.purple.tracking.InstallReceiver",
        false,
        InstallReceiver.class);
  }

  /**
   * Links the bindings to their specified dependencies
   * by retrieving them from the specified linker.
   */
  @Override
  public void attach(Linker linker) {
    // Resolves the field type by its fully qualified name.
    trackingManager = (Binding<TrackingManager>) linker.requestBinding(
        "com.raltalor.purple.android.app.tracking.TrackingManager",
        InstallReceiver.class,
        getClass().getClassLoader());
    // Also requests the supertype's members binding, so fields it declares get injected too.
    receiver = (Binding<StabbedBroadcastReceiver>) linker.requestBinding(
        "members/de.psdev.stabbedandroid.StabbedBroadcastReceiver",
        InstallReceiver.class,
        getClass().getClassLoader(),
        false,
        true);
  }

  /**
   * Adds the sub-dependencies of this instance
   * to the specified required set of bindings.
   */
  @Override
  public void getDependencies(
      Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Both bindings are members-injection dependencies, because this type only receives fields.
    injectMembersBindings.add(trackingManager);
    injectMembersBindings.add(receiver);
  }

  /**
   * Creates a new instance of {@code InstallReceiver},
   * injects its fields' dependent objects into it, and returns it.
   */
  @Override
  public InstallReceiver get() {
    InstallReceiver result = new InstallReceiver();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the fields in {@code InstallReceiver}
   * with any dependencies they require.
   */
  @Override
  public void injectMembers(InstallReceiver object) {
    // The own field is set first, then the supertype's members are injected.
    object.trackingManager = trackingManager.get();
    receiver.injectMembers(object);
  }
}
