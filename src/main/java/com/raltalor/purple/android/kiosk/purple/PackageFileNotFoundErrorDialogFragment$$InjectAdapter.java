/*
 * Builds and field-injects a PackageFileNotFoundErrorDialogFragment for the Dagger object graph.
 * attach resolves two bindings: the PurpleKioskManager and the members injector of
 * PurpleBaseDialogFragment. getDependencies reports both as member-injection dependencies. get
 * creates the fragment with its no-argument constructor and passes it to injectMembers, which sets
 * kioskManager and then lets the supertype injector fill the inherited fields. attach must run
 * before get or injectMembers, because both binding fields stay null until then.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PackageFileNotFoundErrorDialogFragment$$InjectAdapter extends Binding<PackageFileNotFoundErrorDialogFragment> {
  private Binding<PurpleKioskManager> kioskManager;
  private Binding<PurpleBaseDialogFragment> supertype;

  public PackageFileNotFoundErrorDialogFragment$$InjectAdapter() {
    // The first key lets the graph construct the fragment, the second lets it inject an existing
    // one, and false marks the binding as not a singleton, so each get returns a new fragment.
    super("com.raltalor.purple.android.kiosk.purple.PackageFileNotFoundErrorDialogFragment", "members/com.raltalor.purple.android.kiosk.purple.PackageFileNotFoundErrorDialogFragment", false, PackageFileNotFoundErrorDialogFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    kioskManager = (Binding<PurpleKioskManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.PurpleKioskManager", PackageFileNotFoundErrorDialogFragment.class, getClass().getClassLoader());
    // The trailing flags (false, true) let the supertype binding resolve even if the base class
    // has no injectable fields, and mark it as library so it is not reported as unused.
    supertype = (Binding<PurpleBaseDialogFragment>) linker.requestBinding("members/com.raltalor.purple.android.commons.PurpleBaseDialogFragment", PackageFileNotFoundErrorDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(kioskManager);
    injectMembersBindings.add(supertype);
  }

  @Override public PackageFileNotFoundErrorDialogFragment get() {
    PackageFileNotFoundErrorDialogFragment result = new PackageFileNotFoundErrorDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(PackageFileNotFoundErrorDialogFragment object) {
    object.kioskManager = kioskManager.get();
    // The subclass field is assigned before the inherited fields; the two sets of fields are
    // separate, so they do not depend on each other.
    supertype.injectMembers(object);
  }

}
