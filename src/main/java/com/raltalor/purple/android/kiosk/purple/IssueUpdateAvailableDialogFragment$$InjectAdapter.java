/*
 * Dagger 1 binding that constructs and member-injects IssueUpdateAvailableDialogFragment. The
 * linker calls attach first. attach looks up one binding per injected dependency by its string
 * key, and getDependencies then reports those bindings for graph validation. get creates a fresh
 * fragment through the no-argument constructor and passes it to injectMembers. injectMembers fills
 * the six package-private fields from their bindings and then hands the same object to the
 * superclass's members binding.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code javax.inject.Provider} implementation for IssueUpdateAvailableDialogFragment.
 */
public final class IssueUpdateAvailableDialogFragment$$InjectAdapter extends Binding<IssueUpdateAvailableDialogFragment> {
  /**
   * All seven binding fields stay null until attach runs, so get and injectMembers can only be
   * used after linking.
   */
  private Binding<IssueContentManager> contentManagerBinding;
  private Binding<KioskPurchasesManager> purchasesManagerBinding;
  private Binding<KioskFragmentFactory> fragmentFactoryBinding;
  private Binding<PurpleKioskManager> kioskManagerBinding;
  private Binding<KioskContext> kioskContextBinding;
  private Binding<ConnectivityService> connectivityServiceBinding;
  private Binding<PurpleBaseDialogFragment> dialogFragmentBinding;

  public IssueUpdateAvailableDialogFragment$$InjectAdapter() {
    // The provide key and the members key both name the fragment. The false flag marks the binding
    // as not singleton, so every get call returns a new fragment.
    super("com.raltalor.purple.android.kiosk.purple.IssueUpdateAvailableDialogFragment", "members/com.raltalor.purple.android.kiosk.purple.IssueUpdateAvailableDialogFragment", false, IssueUpdateAvailableDialogFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request names the fragment class as the requiring type and uses this adapter's class
    // loader to locate the dependency's binding.
    contentManagerBinding = (Binding<IssueContentManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.IssueContentManager", IssueUpdateAvailableDialogFragment.class, getClass().getClassLoader());
    purchasesManagerBinding = (Binding<KioskPurchasesManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskPurchasesManager", IssueUpdateAvailableDialogFragment.class, getClass().getClassLoader());
    fragmentFactoryBinding = (Binding<KioskFragmentFactory>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory", IssueUpdateAvailableDialogFragment.class, getClass().getClassLoader());
    kioskManagerBinding = (Binding<PurpleKioskManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.PurpleKioskManager", IssueUpdateAvailableDialogFragment.class, getClass().getClassLoader());
    kioskContextBinding = (Binding<KioskContext>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", IssueUpdateAvailableDialogFragment.class, getClass().getClassLoader());
    connectivityServiceBinding = (Binding<ConnectivityService>) linker.requestBinding("com.raltalor.purple.android.commons.ConnectivityService", IssueUpdateAvailableDialogFragment.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of PurpleBaseDialogFragment, not for a way to
    // construct it. The two trailing flags say it need not have injectable members and may be a
    // library binding.
    dialogFragmentBinding = (Binding<PurpleBaseDialogFragment>) linker.requestBinding("members/com.raltalor.purple.android.commons.PurpleBaseDialogFragment", IssueUpdateAvailableDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members-injection set and none into the get set, because the
    // fragment is built with a no-argument constructor.
    injectMembersBindings.add(contentManagerBinding);
    injectMembersBindings.add(purchasesManagerBinding);
    injectMembersBindings.add(fragmentFactoryBinding);
    injectMembersBindings.add(kioskManagerBinding);
    injectMembersBindings.add(kioskContextBinding);
    injectMembersBindings.add(connectivityServiceBinding);
    injectMembersBindings.add(dialogFragmentBinding);
  }

  @Override
  public IssueUpdateAvailableDialogFragment get() {
    IssueUpdateAvailableDialogFragment result = new IssueUpdateAvailableDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(IssueUpdateAvailableDialogFragment object) {
    // Subclass fields are assigned first. The superclass binding then injects the inherited
    // members into the same object.
    object.contentManager = contentManagerBinding.get();
    object.purchasesManager = purchasesManagerBinding.get();
    object.fragmentFactory = fragmentFactoryBinding.get();
    object.kioskManager = kioskManagerBinding.get();
    object.kioskContext = kioskContextBinding.get();
    object.connectivityService = connectivityServiceBinding.get();
    dialogFragmentBinding.injectMembers(object);
  }

}
