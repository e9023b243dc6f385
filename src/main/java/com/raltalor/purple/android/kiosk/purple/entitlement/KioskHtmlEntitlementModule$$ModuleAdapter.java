/*
 * Registers the one provides method of KioskHtmlEntitlementModule with Dagger 1, so the graph can
 * build a KioskHtmlEntitlementPresenter. The fragment's Provider field resolves through this
 * binding. attach looks up eight dependency bindings, getDependencies reports them for validation,
 * and get unwraps them and calls module.providePresenter. attach must run first, since get and
 * getDependencies read the fields it sets.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.app.Application;

import com.raltalor.purple.android.app.AppResourcesManager;
import com.raltalor.purple.android.app.bookmarks.BookmarkManager;
import com.raltalor.purple.android.app.metadata.MetadataManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskManager;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class KioskHtmlEntitlementModule$$ModuleAdapter extends ModuleAdapter<KioskHtmlEntitlementModule>
{
  /**
   * Limits this module to injecting KioskHtmlEntitlementLoginFragment; the key must track that
   * class's fully qualified name.
   */
  private static final String[] INJECTS = { "members/com.raltalor.purple.android.kiosk.purple.entitlement.KioskHtmlEntitlementLoginFragment" };
  private static final Class<?>[] STATIC_INJECTIONS = new Class[0];
  private static final Class<?>[] INCLUDES = new Class[0];

  public KioskHtmlEntitlementModule$$ModuleAdapter()
  {
    // Same flag layout as the other module adapter: no overrides, complete, not a library.
    super(KioskHtmlEntitlementModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup bindings, KioskHtmlEntitlementModule module)
  {
    // Contributes the presenter under its fully qualified class name, the type the fragment
    // requests wrapped in a Provider key.
    bindings.contributeProvidesBinding("com.raltalor.purple.android.kiosk.purple.entitlement.KioskHtmlEntitlementPresenter", new ProvidePresenterProvidesAdapter(module));
  }

  /**
   * One dependency field per providePresenter parameter, plus the module instance given at
   * construction that the method is called on.
   */
  public static final class ProvidePresenterProvidesAdapter extends ProvidesBinding<KioskHtmlEntitlementPresenter>
  {
    private Binding<Application> application;
    private Binding<KioskConfigurationManager> configurationManager;
    private Binding<AppResourcesManager> resourcesManager;
    private Binding<MetadataManager> metadataManager;
    private Binding<PurpleKioskManager> kioskManager;
    private Binding<KioskPurchasesManager> purchasesManager;
    private Binding<IssueContentManager> issueContentManager;
    private Binding<BookmarkManager> bookmarkManager;
    private final KioskHtmlEntitlementModule module;

    public ProvidePresenterProvidesAdapter(KioskHtmlEntitlementModule module)
    {
      // Not a singleton, so every Provider.get on the fragment side reaches providePresenter
      // again.
      super("com.raltalor.purple.android.kiosk.purple.entitlement.KioskHtmlEntitlementPresenter", false, "com.raltalor.purple.android.kiosk.purple.entitlement.KioskHtmlEntitlementModule", "providePresenter");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker)
    {
      // Application is requested by its framework class name, so the parent graph must bind
      // android.app.Application or linking fails.
      this.application = (Binding<Application>) linker.requestBinding("android.app.Application", KioskHtmlEntitlementModule.class, getClass().getClassLoader());
      this.configurationManager = (Binding<KioskConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager", KioskHtmlEntitlementModule.class, getClass().getClassLoader());
      this.resourcesManager = (Binding<AppResourcesManager>) linker.requestBinding("com.raltalor.purple.android.app.AppResourcesManager", KioskHtmlEntitlementModule.class, getClass().getClassLoader());
      this.metadataManager = (Binding<MetadataManager>) linker.requestBinding("com.raltalor.purple.android.app.metadata.MetadataManager", KioskHtmlEntitlementModule.class, getClass().getClassLoader());
      this.kioskManager = (Binding<PurpleKioskManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.PurpleKioskManager", KioskHtmlEntitlementModule.class, getClass().getClassLoader());
      this.purchasesManager = (Binding<KioskPurchasesManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskPurchasesManager", KioskHtmlEntitlementModule.class, getClass().getClassLoader());
      this.issueContentManager = (Binding<IssueContentManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.IssueContentManager", KioskHtmlEntitlementModule.class, getClass().getClassLoader());
      this.bookmarkManager = (Binding<BookmarkManager>) linker.requestBinding("com.raltalor.purple.android.app.bookmarks.BookmarkManager", KioskHtmlEntitlementModule.class, getClass().getClassLoader());
    }

    @Override
    public KioskHtmlEntitlementPresenter get()
    {
      // Argument order follows providePresenter's parameters, so changing that signature means
      // updating this call, the fields and attach together.
      return this.module.providePresenter(this.application.get(), this.configurationManager.get(), this.resourcesManager.get(), this.metadataManager.get(), this.kioskManager.get(), this.purchasesManager.get(), this.issueContentManager.get(), this.bookmarkManager.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
      // All go into getBindings because they are method inputs, not fields of an injected object.
      getBindings.add(this.application);
      getBindings.add(this.configurationManager);
      getBindings.add(this.resourcesManager);
      getBindings.add(this.metadataManager);
      getBindings.add(this.kioskManager);
      getBindings.add(this.purchasesManager);
      getBindings.add(this.issueContentManager);
      getBindings.add(this.bookmarkManager);
    }
  }
}
