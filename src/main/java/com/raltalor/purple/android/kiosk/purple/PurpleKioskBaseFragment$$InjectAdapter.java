/*
 * Members-only Dagger binding that sets PurpleKioskBaseFragment's eventBus and then passes the
 * fragment to StabbedBaseFragment's members injector. The null provide key means the graph never
 * constructs this abstract type. attach must resolve both bindings before injectMembers is called.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.commons.StabbedBaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.psdev.asyncotto.EventBus;

import java.util.Set;

public final class PurpleKioskBaseFragment$$InjectAdapter extends Binding<PurpleKioskBaseFragment> {
  private Binding<EventBus> eventBus;
  private Binding<StabbedBaseFragment> supertype;

  public PurpleKioskBaseFragment$$InjectAdapter() {
    super(null, "members/com.raltalor.purple.android.kiosk.purple.PurpleKioskBaseFragment", false, PurpleKioskBaseFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Plain EventBus key with no qualifier, not the named presenter bus.
    eventBus = (Binding<EventBus>) linker.requestBinding("de.psdev.asyncotto.EventBus", PurpleKioskBaseFragment.class, getClass().getClassLoader());
    supertype = (Binding<StabbedBaseFragment>) linker.requestBinding("members/com.raltalor.purple.android.commons.StabbedBaseFragment", PurpleKioskBaseFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(supertype);
  }

  /**
   * Sets the subclass field first, then the inherited fields.
   */
  @Override public void injectMembers(PurpleKioskBaseFragment object) {
    object.eventBus = eventBus.get();
    supertype.injectMembers(object);
  }

}
