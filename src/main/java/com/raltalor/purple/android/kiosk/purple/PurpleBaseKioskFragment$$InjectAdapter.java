/*
 * Members-only Dagger binding that fills the injected fields of an existing
 * PurpleBaseKioskFragment. The provide key passed to super is null, so the graph cannot construct
 * this abstract type and only injects instances created elsewhere. attach resolves eleven service
 * and manager bindings plus the members injector of BaseKioskFragment. getDependencies reports all
 * twelve as member-injection dependencies. injectMembers copies each binding's current value into
 * the fragment's protected field of the same name, then passes the object to the supertype
 * injector. attach must have run before injectMembers, or every binding field is still null.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.SoftBookmarkManager;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.metadata.MetadataManager;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;
import com.raltalor.purple.android.kiosk.BaseKioskFragment;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PurpleBaseKioskFragment$$InjectAdapter extends Binding<PurpleBaseKioskFragment> {
  /**
   * Each of these fields holds the binding resolved in attach for the fragment field of the same
   * name; they are null until attach runs.
   */
  private Binding<PurpleKioskManager> kioskManager;
  private Binding<IssueContentManager> issueContentManager;
  private Binding<ConnectivityService> connectivityService;
  private Binding<PersistentDataService> persistentDataService;
  private Binding<SoftBookmarkManager> softBookmarkManager;
  private Binding<AppMenuManager> appMenuManager;
  private Binding<ActionUrlManager> actionUrlManager;
  private Binding<KioskPurchasesManager> kioskPurchasesManager;
  private Binding<KioskConfigurationManager> kioskConfigurationManager;
  private Binding<EntitlementManager> entitlementManager;
  private Binding<MetadataManager> metadataManager;
  /**
   * Injects the fields inherited from BaseKioskFragment after this class's own fields.
   */
  private Binding<BaseKioskFragment> supertype;

  public PurpleBaseKioskFragment$$InjectAdapter() {
    // A null provide key means this binding can only inject members; only the members key is
    // registered.
    super(null, "members/com.raltalor.purple.android.kiosk.purple.PurpleBaseKioskFragment", false, PurpleBaseKioskFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each key is the fully qualified type name with no qualifier, so it must match a binding
    // contributed without annotations.
    kioskManager = (Binding<PurpleKioskManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.PurpleKioskManager", PurpleBaseKioskFragment.class, getClass().getClassLoader());
    issueContentManager = (Binding<IssueContentManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.IssueContentManager", PurpleBaseKioskFragment.class, getClass().getClassLoader());
    connectivityService = (Binding<ConnectivityService>) linker.requestBinding("com.raltalor.purple.android.commons.ConnectivityService", PurpleBaseKioskFragment.class, getClass().getClassLoader());
    persistentDataService = (Binding<PersistentDataService>) linker.requestBinding("com.raltalor.purple.android.commons.persistence.PersistentDataService", PurpleBaseKioskFragment.class, getClass().getClassLoader());
    softBookmarkManager = (Binding<SoftBookmarkManager>) linker.requestBinding("com.raltalor.purple.android.app.SoftBookmarkManager", PurpleBaseKioskFragment.class, getClass().getClassLoader());
    appMenuManager = (Binding<AppMenuManager>) linker.requestBinding("com.raltalor.purple.android.app.menu.AppMenuManager", PurpleBaseKioskFragment.class, getClass().getClassLoader());
    actionUrlManager = (Binding<ActionUrlManager>) linker.requestBinding("com.raltalor.purple.android.app.ActionUrlManager", PurpleBaseKioskFragment.class, getClass().getClassLoader());
    kioskPurchasesManager = (Binding<KioskPurchasesManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskPurchasesManager", PurpleBaseKioskFragment.class, getClass().getClassLoader());
    kioskConfigurationManager = (Binding<KioskConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager", PurpleBaseKioskFragment.class, getClass().getClassLoader());
    entitlementManager = (Binding<EntitlementManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager", PurpleBaseKioskFragment.class, getClass().getClassLoader());
    metadataManager = (Binding<MetadataManager>) linker.requestBinding("com.raltalor.purple.android.app.metadata.MetadataManager", PurpleBaseKioskFragment.class, getClass().getClassLoader());
    // The supertype is not required to have injectable fields, and the request counts as a library
    // binding so it is not reported as unused.
    supertype = (Binding<BaseKioskFragment>) linker.requestBinding("members/com.raltalor.purple.android.kiosk.BaseKioskFragment", PurpleBaseKioskFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Every dependency goes to injectMembersBindings because each one sets a field; nothing is added
   * to getBindings since this binding has no get.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(kioskManager);
    injectMembersBindings.add(issueContentManager);
    injectMembersBindings.add(connectivityService);
    injectMembersBindings.add(persistentDataService);
    injectMembersBindings.add(softBookmarkManager);
    injectMembersBindings.add(appMenuManager);
    injectMembersBindings.add(actionUrlManager);
    injectMembersBindings.add(kioskPurchasesManager);
    injectMembersBindings.add(kioskConfigurationManager);
    injectMembersBindings.add(entitlementManager);
    injectMembersBindings.add(metadataManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Assigns fields in declaration order; if a subclass needs these values in its own onCreate,
   * injection must already have run by then.
   */
  @Override public void injectMembers(PurpleBaseKioskFragment object) {
    object.kioskManager = kioskManager.get();
    object.issueContentManager = issueContentManager.get();
    object.connectivityService = connectivityService.get();
    object.persistentDataService = persistentDataService.get();
    object.softBookmarkManager = softBookmarkManager.get();
    object.appMenuManager = appMenuManager.get();
    object.actionUrlManager = actionUrlManager.get();
    object.kioskPurchasesManager = kioskPurchasesManager.get();
    object.kioskConfigurationManager = kioskConfigurationManager.get();
    object.entitlementManager = entitlementManager.get();
    object.metadataManager = metadataManager.get();
    // Called last, so BaseKioskFragment's fields are filled after this class's own fields.
    supertype.injectMembers(object);
  }

}
