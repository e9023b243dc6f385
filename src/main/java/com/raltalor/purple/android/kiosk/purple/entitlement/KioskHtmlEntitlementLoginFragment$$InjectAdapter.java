/*
 * Performs Dagger 1 field injection for KioskHtmlEntitlementLoginFragment. attach resolves the
 * five field bindings plus the members binding of BasePresenterFragment. injectMembers then writes
 * the fragment's fields and hands the same object to the superclass binding. get builds a new
 * fragment through the no-argument constructor and injects it the same way, and getDependencies
 * reports all six bindings to the graph for validation.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.metadata.MetadataManager;
import com.raltalor.purple.android.kiosk.purple.BasePresenterFragment;
import com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class KioskHtmlEntitlementLoginFragment$$InjectAdapter extends Binding<KioskHtmlEntitlementLoginFragment>
{
  private Binding<ActionUrlManager> actionUrlManager;
  private Binding<MetadataManager> metadataManager;
  private Binding<KioskConfigurationManager> configurationManager;
  private Binding<Provider<KioskHtmlEntitlementPresenter>> presenterProvider;
  private Binding<AppMenuManager> menuManager;
  private Binding<BasePresenterFragment> supertype;

  public KioskHtmlEntitlementLoginFragment$$InjectAdapter()
  {
    // The first key is for providing the fragment itself and the second, with the "members/"
    // prefix, is for injecting an existing instance; false marks the fragment as not a singleton.
    super("com.raltalor.purple.android.kiosk.purple.entitlement.KioskHtmlEntitlementLoginFragment", "members/com.raltalor.purple.android.kiosk.purple.entitlement.KioskHtmlEntitlementLoginFragment", false, KioskHtmlEntitlementLoginFragment.class);
  }

  @Override
  public void attach(Linker linker)
  {
    this.actionUrlManager = (Binding<ActionUrlManager>) linker.requestBinding("com.raltalor.purple.android.app.ActionUrlManager", KioskHtmlEntitlementLoginFragment.class, getClass().getClassLoader());
    this.metadataManager = (Binding<MetadataManager>) linker.requestBinding("com.raltalor.purple.android.app.metadata.MetadataManager", KioskHtmlEntitlementLoginFragment.class, getClass().getClassLoader());
    this.configurationManager = (Binding<KioskConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager", KioskHtmlEntitlementLoginFragment.class, getClass().getClassLoader());
    // The key names a Provider of the presenter rather than the presenter itself, so the fragment
    // receives a factory and obtains presenters on demand instead of one fixed at injection time.
    this.presenterProvider = (Binding<Provider<KioskHtmlEntitlementPresenter>>) linker.requestBinding("javax.inject.Provider<com.raltalor.purple.android.kiosk.purple.entitlement.KioskHtmlEntitlementPresenter>", KioskHtmlEntitlementLoginFragment.class, getClass().getClassLoader());
    this.menuManager = (Binding<AppMenuManager>) linker.requestBinding("com.raltalor.purple.android.app.menu.AppMenuManager", KioskHtmlEntitlementLoginFragment.class, getClass().getClassLoader());
    // The extra flags let the superclass binding be requested even if BasePresenterFragment
    // declares no injected fields of its own, and mark it as a library binding.
    this.supertype = (Binding<BasePresenterFragment>) linker.requestBinding("members/com.raltalor.purple.android.kiosk.purple.BasePresenterFragment", KioskHtmlEntitlementLoginFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // All six go to injectMembersBindings because they feed fields of an existing object;
    // getBindings stays empty.
    injectMembersBindings.add(this.actionUrlManager);
    injectMembersBindings.add(this.metadataManager);
    injectMembersBindings.add(this.configurationManager);
    injectMembersBindings.add(this.presenterProvider);
    injectMembersBindings.add(this.menuManager);
    injectMembersBindings.add(this.supertype);
  }

  @Override
  public KioskHtmlEntitlementLoginFragment get()
  {
    KioskHtmlEntitlementLoginFragment fragment = new KioskHtmlEntitlementLoginFragment();
    injectMembers(fragment);
    return fragment;
  }

  /**
   * Fields are assigned directly, which requires them to be non-private in the fragment; making
   * one private breaks this method.
   */
  @Override
  public void injectMembers(KioskHtmlEntitlementLoginFragment fragment)
  {
    fragment.actionUrlManager = this.actionUrlManager.get();
    fragment.metadataManager = this.metadataManager.get();
    fragment.configurationManager = this.configurationManager.get();
    fragment.presenterProvider = this.presenterProvider.get();
    fragment.menuManager = this.menuManager.get();
    this.supertype.injectMembers(fragment);
  }
}
