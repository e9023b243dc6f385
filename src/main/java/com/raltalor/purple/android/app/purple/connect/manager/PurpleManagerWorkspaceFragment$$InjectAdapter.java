/*
 * Dagger binding that builds PurpleManagerWorkspaceFragment and fills its injected fields. attach
 * must run first: it asks the Linker for one binding per injected field, plus a members binding
 * for PurpleAppBaseFragment. getDependencies then reports all of them as members-injection
 * dependencies. get and injectMembers both end in injectFields, which copies one value from each
 * field binding into the fragment and then lets the parent binding inject the inherited members.
 */
package com.raltalor.purple.android.app.purple.connect.manager;

import com.raltalor.purple.android.app.purple.PurpleAppBaseFragment;
import com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;
import com.raltalor.purple.android.content.ContentManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding which creates and injects {@code PurpleManagerWorkspaceFragment} and its parent class.
 */
public final class PurpleManagerWorkspaceFragment$$InjectAdapter extends Binding {
  /**
   * Each binding field stays null until attach runs, so calling get, injectMembers or
   * getDependencies before that fails with a NullPointerException.
   */
  private Binding<ManagerBackendAPI> backendApiBinding;

  private Binding<ManagerPreviewKioskAPI> previewKioskApiBinding;

  private Binding<PersistentDataService> dataServiceBinding;

  private Binding<PurpleManagerRequestUrlBuilder> requestUrlBuilderBinding;

  private Binding<AppConfigurationManager> configurationManagerBinding;

  private Binding<ContentManager> contentManagerBinding;

  private Binding<PurpleAppBaseFragment> superBinding;

  @Override
  public Object get() {
    return createInstance();
  }

  @Override
  public void injectMembers(Object object) {
    injectFields((PurpleManagerWorkspaceFragment) object);
  }

  public PurpleManagerWorkspaceFragment$$InjectAdapter() {
    // The first key is used when the fragment is provided through get, and the members/ key is
    // used for injectMembers. The false argument marks the binding as not a singleton, so each get
    // builds a new fragment.
    super("com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerWorkspaceFragment", "members/com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerWorkspaceFragment", false, PurpleManagerWorkspaceFragment.class);
  }

  /**
   * Requests the bindings of all injected fields and of the parent class.
   */
  @Override
  public void attach(Linker linker) {
    // Each request names the fragment class as the requester, so a missing binding can be traced
    // to it. All requests use this adapter's class loader.
    backendApiBinding = (Binding<ManagerBackendAPI>)linker.requestBinding("com.raltalor.purple.android.app.purple.connect.manager.ManagerBackendAPI", PurpleManagerWorkspaceFragment.class, getClass().getClassLoader());
    previewKioskApiBinding = (Binding<ManagerPreviewKioskAPI>)linker.requestBinding("com.raltalor.purple.android.app.purple.connect.manager.ManagerPreviewKioskAPI", PurpleManagerWorkspaceFragment.class, getClass().getClassLoader());
    dataServiceBinding = (Binding<PersistentDataService>)linker.requestBinding("com.raltalor.purple.android.commons.persistence.PersistentDataService", PurpleManagerWorkspaceFragment.class, getClass().getClassLoader());
    requestUrlBuilderBinding = (Binding<PurpleManagerRequestUrlBuilder>)linker.requestBinding("com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder", PurpleManagerWorkspaceFragment.class, getClass().getClassLoader());
    configurationManagerBinding = (Binding<AppConfigurationManager>)linker.requestBinding("com.raltalor.purple.android.app.purple.config.AppConfigurationManager", PurpleManagerWorkspaceFragment.class, getClass().getClassLoader());
    contentManagerBinding = (Binding<ContentManager>)linker.requestBinding("com.raltalor.purple.android.content.ContentManager", PurpleManagerWorkspaceFragment.class, getClass().getClassLoader());
    // The parent is requested under its members/ key, with the extra flags the Linker uses for
    // members bindings. Only its field injection is needed, because the fragment itself is created
    // here.
    superBinding = (Binding<PurpleAppBaseFragment>)linker.requestBinding("members/com.raltalor.purple.android.app.purple.PurpleAppBaseFragment", PurpleManagerWorkspaceFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the bindings needed for member injection.
   */
  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    // All seven bindings go to the members-injection set and none to getBindings, because the
    // fragment is built with its no-argument constructor.
    injectMembersBindings.add(backendApiBinding);
    injectMembersBindings.add(previewKioskApiBinding);
    injectMembersBindings.add(dataServiceBinding);
    injectMembersBindings.add(requestUrlBuilderBinding);
    injectMembersBindings.add(configurationManagerBinding);
    injectMembersBindings.add(contentManagerBinding);
    injectMembersBindings.add(superBinding);
  }

  /**
   * Creates a new fragment and injects its members.
   */
  public PurpleManagerWorkspaceFragment createInstance() {
    // No constructor injection: the fragment is created plainly, then its fields are filled
    // exactly as for injectMembers.
    PurpleManagerWorkspaceFragment result = new PurpleManagerWorkspaceFragment();
    injectFields(result);
    return result;
  }

  public void injectFields(PurpleManagerWorkspaceFragment object) {
    // These assignments work only because the target fields are package-private and this adapter
    // is in the same package.
    object.backendApi = backendApiBinding.get();
    object.previewKioskApi = previewKioskApiBinding.get();
    object.dataService = dataServiceBinding.get();
    object.requestUrlBuilder = requestUrlBuilderBinding.get();
    object.configurationManager = configurationManagerBinding.get();
    object.contentManager = contentManagerBinding.get();
    // Parent injection runs after the fragment's own fields are set.
    superBinding.injectMembers(object);
  }
}
