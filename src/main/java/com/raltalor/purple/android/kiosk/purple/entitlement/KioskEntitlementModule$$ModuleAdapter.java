/*
 * Registers with Dagger 1 the one provides method of KioskEntitlementModule, so the object graph
 * can build a KioskEntitlementLoginPresenter. The module adapter hands the graph a single
 * ProvidesBinding. The linker then calls attach to resolve its ten dependency bindings by key,
 * getDependencies reports those bindings for graph validation, and get unwraps each one and passes
 * it to the module's providePresenter. attach must run before get or getDependencies, because both
 * read the fields it fills.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager;
import com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskManager;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import de.psdev.asyncotto.EventBus;

import java.util.Set;

public final class KioskEntitlementModule$$ModuleAdapter extends ModuleAdapter<KioskEntitlementModule>
{
  /**
   * Members-injection key for the only class this module may inject; the "members/" prefix is
   * Dagger 1's key form for field injection, and the string must keep matching the fragment's
   * fully qualified name.
   */
  private static final String[] INJECTS = { "members/com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementLoginFragment" };
  private static final Class<?>[] STATIC_INJECTIONS = new Class[0];
  private static final Class<?>[] INCLUDES = new Class[0];

  public KioskEntitlementModule$$ModuleAdapter()
  {
    // In Dagger 1's argument order the flags say the module overrides nothing, is complete and is
    // not a library; the INJECTS, STATIC_INJECTIONS and INCLUDES arrays above fill the remaining
    // slots.
    super(KioskEntitlementModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup bindings, KioskEntitlementModule module)
  {
    // The key is the presenter's fully qualified class name, so renaming or moving
    // KioskEntitlementLoginPresenter without updating this string leaves requests for that type
    // unmatched.
    bindings.contributeProvidesBinding("com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementLoginPresenter", new ProvidePresenterProvidesAdapter(module));
  }

  /**
   * Binds the presenter type to module.providePresenter, holding one dependency binding per
   * parameter of that method.
   */
  public static final class ProvidePresenterProvidesAdapter extends ProvidesBinding<KioskEntitlementLoginPresenter>
  {
    private Binding<EventBus> eventBus;
    private Binding<KioskConfigurationManager> configurationManager;
    private Binding<EntitlementManager> entitlementManager;
    private Binding<KioskPurchasesManager> purchasesManager;
    private Binding<PurpleKioskManager> kioskManager;
    private Binding<ConnectivityService> connectivityService;
    private Binding<IssueContentManager> issueContentManager;
    private Binding<KioskContext> kioskContext;
    private Binding<KioskFragmentFactory> fragmentFactory;
    private Binding<KioskTrackingService> trackingService;
    private final KioskEntitlementModule module;

    public ProvidePresenterProvidesAdapter(KioskEntitlementModule module)
    {
      // The false argument marks the binding as not a singleton, so every get call runs
      // providePresenter again and yields whatever it returns; the last two strings identify the
      // module and method.
      super("com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementLoginPresenter", false, "com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementModule", "providePresenter");
      this.module = module;
      setLibrary(false);
    }

    /**
     * Asks the linker for each dependency by its key, with the module class as the requester;
     * values are only read later in get, once linking has finished.
     */
    @Override
    public void attach(Linker linker)
    {
      this.eventBus = (Binding<EventBus>) linker.requestBinding("de.psdev.asyncotto.EventBus", KioskEntitlementModule.class, getClass().getClassLoader());
      this.configurationManager = (Binding<KioskConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager", KioskEntitlementModule.class, getClass().getClassLoader());
      this.entitlementManager = (Binding<EntitlementManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager", KioskEntitlementModule.class, getClass().getClassLoader());
      this.purchasesManager = (Binding<KioskPurchasesManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskPurchasesManager", KioskEntitlementModule.class, getClass().getClassLoader());
      this.kioskManager = (Binding<PurpleKioskManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.PurpleKioskManager", KioskEntitlementModule.class, getClass().getClassLoader());
      this.connectivityService = (Binding<ConnectivityService>) linker.requestBinding("com.raltalor.purple.android.commons.ConnectivityService", KioskEntitlementModule.class, getClass().getClassLoader());
      this.issueContentManager = (Binding<IssueContentManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.IssueContentManager", KioskEntitlementModule.class, getClass().getClassLoader());
      this.kioskContext = (Binding<KioskContext>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", KioskEntitlementModule.class, getClass().getClassLoader());
      this.fragmentFactory = (Binding<KioskFragmentFactory>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory", KioskEntitlementModule.class, getClass().getClassLoader());
      this.trackingService = (Binding<KioskTrackingService>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskTrackingService", KioskEntitlementModule.class, getClass().getClassLoader());
    }

    @Override
    public KioskEntitlementLoginPresenter get()
    {
      // Arguments are passed in providePresenter's parameter order, so adding, removing or
      // reordering a parameter there means changing this call, the fields and attach to match.
      return this.module.providePresenter(this.eventBus.get(), this.configurationManager.get(), this.entitlementManager.get(), this.purchasesManager.get(), this.kioskManager.get(), this.connectivityService.get(), this.issueContentManager.get(), this.kioskContext.get(), this.fragmentFactory.get(), this.trackingService.get());
    }

    /**
     * Everything goes into getBindings, because these values are inputs to a provides method and
     * none are injected into fields of an existing instance.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
      getBindings.add(this.eventBus);
      getBindings.add(this.configurationManager);
      getBindings.add(this.entitlementManager);
      getBindings.add(this.purchasesManager);
      getBindings.add(this.kioskManager);
      getBindings.add(this.connectivityService);
      getBindings.add(this.issueContentManager);
      getBindings.add(this.kioskContext);
      getBindings.add(this.fragmentFactory);
      getBindings.add(this.trackingService);
    }
  }
}
