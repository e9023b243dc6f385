/*
 * Registers every binding that KioskBaseModule offers with a Dagger 1 object graph. getBindings
 * wraps each @Provides method in a ProvidesBinding keyed by its type name and optional qualifier.
 * Three interceptors are added to one shared Set<Interceptor> instead of to keys of their own. The
 * Linker drives each binding in a fixed order: attach looks up the bindings it needs by key,
 * getDependencies reports them for graph analysis, and get fetches each dependency and calls the
 * module method. Most bindings are singletons, so their module method runs once per graph and
 * later requests reuse the cached result.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.SoftBookmarkManager;
import com.raltalor.purple.android.app.bookmarks.BookmarkManager;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.metadata.MetadataManager;
import com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.DefaultAndroidApplicationModule;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;
import com.raltalor.purple.android.commons.persistence.SecurePersistentDataService;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.kiosk.database.KioskRepository;
import com.raltalor.purple.android.kiosk.purple.billing.BillingServiceStrategy;
import com.raltalor.purple.android.kiosk.purple.database.KioskDatabaseOpenHelper;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementAPI;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.model.KioskAPI;
import com.raltalor.purple.android.kiosk.purple.service.SearchAPI;
import com.raltalor.purple.android.kiosk.purple.service.SubscriptionAPI;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;
import dagger.internal.SetBinding;

import de.psdev.asyncotto.EventBus;

import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.simpleframework.xml.Serializer;

import retrofit2.Retrofit;

/**
 * Registers the bindings provided by the {@link KioskBaseModule} module.
 */
public final class KioskBaseModule$$ModuleAdapter extends ModuleAdapter<KioskBaseModule> {
  private static final String[] INJECTS = { "members/com.raltalor.purple.android.kiosk.purple.search.KioskSearchFragment", "members/com.raltalor.purple.android.kiosk.purple.KioskIssueInfoView", "members/com.raltalor.purple.android.kiosk.purple.PurpleKioskContext" };

  /**
   * Empty, so this module fills no static fields on any class.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { DefaultAndroidApplicationModule.class };

  public KioskBaseModule$$ModuleAdapter() {
    // The first false says this module may not override bindings from other modules, so
    // contributing a key another module already provides is an error. The first true marks the
    // module complete. The second true marks it a library, so keys that no entry point reaches are
    // not reported.
    super(KioskBaseModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup mapEntries, KioskBaseModule module) {
    // KioskContext needs nothing from the graph and sits at the root. Many bindings below ask for
    // it, either directly or through KioskConfigurationManager.
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.kiosk.KioskContext", new ProvideKioskContextProvidesAdapter(module));
    // Each contributeProvidesBinding claims one key. A second contribution for a key already in
    // the group is rejected, unlike the SetBinding.add calls further down.
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.content.ContentManager", new ProvideContentManagerProvidesAdapter(module));
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.app.SoftBookmarkManager", new ProvideSoftBookmarkManagerProvidesAdapter(module));
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory", new ProvideKioskFragmentFactoryProvidesAdapter(module));
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.app.menu.AppMenuManager", new ProvideAppMenuManagerProvidesAdapter(module));
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.app.metadata.MetadataManager", new ProvideMetadataManagerProvidesAdapter(module));
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.app.ActionUrlManager", new ProvideActionUrlManagerProvidesAdapter(module));
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.app.bookmarks.BookmarkManager", new ProvideBookmarkManagerProvidesAdapter(module));
    // KioskConfigurationManager is requested by the fragment factory, the issue content manager,
    // the request URL builder, the endpoint, the logging interceptor, the search client,
    // PurpleKioskManager, the purchases manager and EntitlementManager.
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager", new ProvideKioskConfigurationManagerProvidesAdapter(module));
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.kiosk.IssueContentManager", new ProvideIssueContentManagerProvidesAdapter(module));
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.kiosk.purple.IssueContentUrlBuilder", new ProvideIssueContentUrlBuilderProvidesAdapter(module));
    // Two separate keys are involved. PurpleKioskManager is built from seventeen inputs.
    // KioskManager is then produced by passing that PurpleKioskManager singleton to
    // provideKioskManager, so the two keys share one underlying manager instead of building two.
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.kiosk.purple.PurpleKioskManager", new ProvideKioskManagerProvidesAdapter(module));
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.kiosk.KioskManager", new ProvideKioskManagerProvidesAdapter2(module));
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.kiosk.purple.KioskSynchronizationStrategy", new ProvideKioskSynchronizationStrategyProvidesAdapter(module));
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.kiosk.database.KioskRepository", new ProvideKioskRepositoryProvidesAdapter(module));
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.kiosk.purple.billing.BillingServiceStrategy", new ProvideBillingServiceStrategyProvidesAdapter(module));
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.kiosk.purple.SubscriptionChecker", new ProvideSubscriptionCheckerProvidesAdapter(module));
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.kiosk.KioskPurchasesManager", new ProvideKioskPurchasesManagerProvidesAdapter(module));
    // The @Named(KIOSK_DATE_FORMAT) qualifier keeps this String apart from any other String
    // binding. A request without that exact qualifier text will not match it.
    mapEntries.contributeProvidesBinding("@javax.inject.Named(value=KIOSK_DATE_FORMAT)/java.lang.String", new ProvideKioskDateFormatPatternProvidesAdapter(module));
    // The @Kiosk() qualifier separates this Serializer from any unqualified one. Within this
    // module, only the @Kiosk Retrofit requests it.
    mapEntries.contributeProvidesBinding("@com.raltalor.purple.android.commons.Kiosk()/org.simpleframework.xml.Serializer", new SimpleXmlSerializerProvidesAdapter(module));
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder", new ProvidePurpleManagerRequestUrlBuilderProvidesAdapter(module));
    // One unqualified HttpUrl serves as the base address for all three Retrofit bindings: @Kiosk,
    // unqualified and @Search.
    mapEntries.contributeProvidesBinding("okhttp3.HttpUrl", new ProvideEndpointProvidesAdapter(module));
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.kiosk.purple.service.SubscriptionAPI", new ProvideSubscriptionAPIProvidesAdapter(module));
    // SetBinding.add merges contributions under the same Set key instead of rejecting the second
    // one. This contribution, the logging interceptor and the entitlement interceptor below
    // therefore all end up in one Set<Interceptor>.
    SetBinding.add(mapEntries, "java.util.Set<okhttp3.Interceptor>", new ProvideDefaultRequestParamsInterceptorProvidesAdapter(module));
    SetBinding.add(mapEntries, "java.util.Set<okhttp3.Interceptor>", new ProvideLoggingInterceptorProvidesAdapter(module));
    // The unqualified OkHttpClient is shared by the @Kiosk Retrofit and the unqualified Retrofit.
    // The @Search Retrofit uses its own qualified client, registered further down.
    mapEntries.contributeProvidesBinding("okhttp3.OkHttpClient", new ProvideLoggingOkHttpClientProvidesAdapter(module));
    // Two Retrofit keys are built on the same client and base address. The @Kiosk one also takes
    // the XML serializer and backs KioskAPI. The unqualified one backs SubscriptionAPI,
    // EntitlementAPI and EntitlementManager.
    mapEntries.contributeProvidesBinding("@com.raltalor.purple.android.commons.Kiosk()/retrofit2.Retrofit", new ProvideXmlRestAdapterProvidesAdapter(module));
    mapEntries.contributeProvidesBinding("retrofit2.Retrofit", new ProvideGsonRestAdapterProvidesAdapter(module));
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.kiosk.purple.model.KioskAPI", new ProvideKioskAPIProvidesAdapter(module));
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.commons.ConnectivityService", new ProvideConnectivityServiceProvidesAdapter(module));
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementAPI", new ProvideEntitlementAPIProvidesAdapter(module));
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager", new ProvideEntitlementManagerProvidesAdapter(module));
    // The linker resolves bindings by key, so the order of contributions here has no effect. This
    // contribution makes the interceptor set depend on EntitlementManager. EntitlementManager in
    // turn depends on the client that consumes the set, which is why its adapter requests a Lazy.
    SetBinding.add(mapEntries, "java.util.Set<okhttp3.Interceptor>", new ProvideEntitlementAuthorizationHeaderInterceptorProvidesAdapter(module));
    // The @Search qualifier means requests for a plain OkHttpClient never receive this client. It
    // still takes the same interceptor set as the default client.
    mapEntries.contributeProvidesBinding("@com.raltalor.purple.android.kiosk.purple.Search()/okhttp3.OkHttpClient", new ProvideLoggingOkHttpClientProvidesAdapter2(module));
    mapEntries.contributeProvidesBinding("@com.raltalor.purple.android.kiosk.purple.Search()/retrofit2.Retrofit", new ProvideSearchRetrofitProvidesAdapter(module));
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.kiosk.purple.service.SearchAPI", new ProvideSearchAPIProvidesAdapter(module));
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.commons.persistence.PersistentDataService", new ProvideSimplePersistentDataServiceProvidesAdapter(module));
    // The secure store takes the plain PersistentDataService binding as one of its inputs, so the
    // two are linked in that order.
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.commons.persistence.SecurePersistentDataService", new SecurePersistentDataServiceProvidesAdapter(module));
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.kiosk.purple.database.KioskDatabaseOpenHelper", new ProvideKioskDatabaseOpenHelperProvidesAdapter(module));
    mapEntries.contributeProvidesBinding("de.psdev.asyncotto.EventBus", new ProvideEventBusProvidesAdapter(module));
    // KioskTrackingService is consumed by EntitlementManager and only needs KioskContext.
    mapEntries.contributeProvidesBinding("com.raltalor.purple.android.kiosk.KioskTrackingService", new ProvideKioskTrackingServiceProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.kiosk.KioskContext} used to create instances
   * of {@code KioskContext} using {@link KioskBaseModule}'s {@code @Provides}-annotated method.
   */
  public static final class ProvideKioskContextProvidesAdapter extends ProvidesBinding<KioskContext> {
    /**
     * The module instance passed in by getBindings. get delegates to it, and every adapter in this
     * file keeps such a reference to the same object.
     */
    private final KioskBaseModule module;

    public ProvideKioskContextProvidesAdapter(KioskBaseModule module) {
      // The arguments are the key, the singleton flag, and the module class and method name used
      // in binding descriptions and error messages. With the flag true, the first result is
      // cached, so provideKioskContext runs at most once per graph.
      super("com.raltalor.purple.android.kiosk.KioskContext", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideKioskContext");
      this.module = module;
      // Library binding: the graph does not flag it as unused when no entry point requests
      // KioskContext. Every adapter in this file sets the same flag.
      setLibrary(true);
    }

    /**
     * No attach or getDependencies override: this binding needs nothing from the graph, so the
     * inherited no-op versions suffice.
     */
    @Override
    public KioskContext get() {
      return module.provideKioskContext();
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.content.ContentManager} used to create instances
   * of {@code ContentManager} using {@link KioskBaseModule}'s {@code @Provides}-annotated method.
   */
  public static final class ProvideContentManagerProvidesAdapter extends ProvidesBinding<ContentManager> {
    /**
     * Null until attach runs. get must only be called after linking, otherwise kioskContext.get()
     * throws NullPointerException.
     */
    private Binding<KioskContext> kioskContext;

    private final KioskBaseModule module;

    public ProvideContentManagerProvidesAdapter(KioskBaseModule module) {
      super("com.raltalor.purple.android.content.ContentManager", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideContentManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The key string must name KioskContext exactly; the unchecked cast is only valid because of
      // that match. KioskBaseModule.class is recorded as the requester for error reporting, and
      // the class loader is used to load the class the key names if no module contributes it.
      kioskContext = (Binding<KioskContext>)linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      // Reporting the binding here gives the graph's dependency analysis the edge from
      // ContentManager to KioskContext. If it were left out, get would still use the binding, but
      // validation would not see the edge.
      injectBindings.add(kioskContext);
    }

    @Override
    public ContentManager get() {
      // KioskContext is a singleton, so this call returns the same instance that every other
      // manager in this module receives.
      return module.provideContentManager(kioskContext.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.app.SoftBookmarkManager} used to create instances
   * of {@code SoftBookmarkManager} using {@link KioskBaseModule}'s {@code @Provides}-annotated method.
   */
  public static final class ProvideSoftBookmarkManagerProvidesAdapter extends ProvidesBinding<SoftBookmarkManager> {
    /**
     * Filled by attach from the shared KioskContext singleton.
     */
    private Binding<KioskContext> kioskContext;

    private final KioskBaseModule module;

    public ProvideSoftBookmarkManagerProvidesAdapter(KioskBaseModule module) {
      super("com.raltalor.purple.android.app.SoftBookmarkManager", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideSoftBookmarkManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      kioskContext = (Binding<KioskContext>)linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(kioskContext);
    }

    @Override
    public SoftBookmarkManager get() {
      // This binding is a singleton, so the method runs once. Later requests reuse the cached
      // result, including the softBookmarkManager request in PurpleKioskManager's adapter.
      return module.provideSoftBookmarkManager(kioskContext.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory} used to create instances
   * of {@code KioskFragmentFactory} using {@link KioskBaseModule}'s {@code @Provides}-annotated method.
   */
  public static final class ProvideKioskFragmentFactoryProvidesAdapter extends ProvidesBinding<KioskFragmentFactory> {
    private Binding<KioskConfigurationManager> configurationManager;

    private final KioskBaseModule module;

    public ProvideKioskFragmentFactoryProvidesAdapter(KioskBaseModule module) {
      super("com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideKioskFragmentFactory");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      configurationManager = (Binding<KioskConfigurationManager>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(configurationManager);
    }

    @Override
    public KioskFragmentFactory get() {
      // Receives the configuration manager singleton, the same object that HttpUrl, the
      // interceptors and the managers below are built from.
      return module.provideKioskFragmentFactory(configurationManager.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.app.menu.AppMenuManager} used to create instances
   * of {@code AppMenuManager} using {@link KioskBaseModule}'s {@code @Provides}-annotated method.
   */
  public static final class ProvideAppMenuManagerProvidesAdapter extends ProvidesBinding<AppMenuManager> {
    /**
     * Filled by attach with the shared KioskContext singleton.
     */
    private Binding<KioskContext> kioskContext;

    private final KioskBaseModule module;

    public ProvideAppMenuManagerProvidesAdapter(KioskBaseModule module) {
      super("com.raltalor.purple.android.app.menu.AppMenuManager", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideAppMenuManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      kioskContext = (Binding<KioskContext>)linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(kioskContext);
    }

    @Override
    public AppMenuManager get() {
      // PurpleKioskManager's adapter also requests AppMenuManager. The singleton flag ensures it
      // receives the instance built here, not a second one.
      return module.provideAppMenuManager(kioskContext.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.app.metadata.MetadataManager} used to create instances
   * of {@code MetadataManager} using {@link KioskBaseModule}'s {@code @Provides}-annotated method.
   */
  public static final class ProvideMetadataManagerProvidesAdapter extends ProvidesBinding<MetadataManager> {
    /**
     * Filled by attach with the shared KioskContext singleton.
     */
    private Binding<KioskContext> kioskContext;

    private final KioskBaseModule module;

    public ProvideMetadataManagerProvidesAdapter(KioskBaseModule module) {
      super("com.raltalor.purple.android.app.metadata.MetadataManager", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideMetadataManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      kioskContext = (Binding<KioskContext>)linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(kioskContext);
    }

    @Override
    public MetadataManager get() {
      // EntitlementManager's adapter also requests MetadataManager. If no one has asked for this
      // manager yet, building EntitlementManager creates it first.
      return module.provideMetadataManager(kioskContext.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.app.ActionUrlManager} used to create instances
   * of {@code ActionUrlManager} using {@link KioskBaseModule}'s {@code @Provides}-annotated method.
   */
  public static final class ProvideActionUrlManagerProvidesAdapter extends ProvidesBinding<ActionUrlManager> {
    /**
     * Filled by attach with the shared KioskContext singleton.
     */
    private Binding<KioskContext> kioskContext;

    private final KioskBaseModule module;

    public ProvideActionUrlManagerProvidesAdapter(KioskBaseModule module) {
      super("com.raltalor.purple.android.app.ActionUrlManager", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideActionUrlManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      kioskContext = (Binding<KioskContext>)linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(kioskContext);
    }

    @Override
    public ActionUrlManager get() {
      // PurpleKioskManager receives this same cached ActionUrlManager through its own
      // actionUrlManager binding.
      return module.provideActionUrlManager(kioskContext.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.app.bookmarks.BookmarkManager} used to create instances
   * of {@code BookmarkManager} using {@link KioskBaseModule}'s {@code @Provides}-annotated method.
   */
  public static final class ProvideBookmarkManagerProvidesAdapter extends ProvidesBinding<BookmarkManager> {
    /**
     * Filled by attach with the shared KioskContext singleton.
     */
    private Binding<KioskContext> kioskContext;

    private final KioskBaseModule module;

    public ProvideBookmarkManagerProvidesAdapter(KioskBaseModule module) {
      super("com.raltalor.purple.android.app.bookmarks.BookmarkManager", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideBookmarkManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      kioskContext = (Binding<KioskContext>)linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(kioskContext);
    }

    @Override
    public BookmarkManager get() {
      // Cached after the first call. PurpleKioskManager's bookmarkManager argument is this
      // instance.
      return module.provideBookmarkManager(kioskContext.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager} used to create instances
   * of {@code KioskConfigurationManager} using {@link KioskBaseModule}'s {@code @Provides}-annotated method.
   */
  public static final class ProvideKioskConfigurationManagerProvidesAdapter extends ProvidesBinding<KioskConfigurationManager> {
    private Binding<Context> context;

    private Binding<KioskContext> kioskContext;

    private final KioskBaseModule module;

    public ProvideKioskConfigurationManagerProvidesAdapter(KioskBaseModule module) {
      super("com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideKioskConfigurationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The two lookups go to different keys: a qualified Android Context and the module's own
      // KioskContext.
      context = (Binding<Context>)linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.Context", KioskBaseModule.class, getClass().getClassLoader());
      kioskContext = (Binding<KioskContext>)linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(context);
      // Both inputs are reported, so graph analysis sees that this manager sits above KioskContext
      // and the included module's Context.
      injectBindings.add(kioskContext);
    }

    @Override
    public KioskConfigurationManager get() {
      // The argument order must match provideKioskConfigurationManager's parameters: Context
      // first, then KioskContext. Swapping the two lines fails to compile because the types
      // differ.
      return module.provideKioskConfigurationManager(context.get(),kioskContext.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.kiosk.IssueContentManager} used to create instances
   * of {@code IssueContentManager} using {@link KioskBaseModule}'s {@code @Provides}-annotated method.
   */
  public static final class ProvideIssueContentManagerProvidesAdapter extends ProvidesBinding<IssueContentManager> {
    /**
     * Three inputs. Resolving them pulls in a deep chain, because IssueContentUrlBuilder needs the
     * purchases, billing and entitlement managers.
     */
    private Binding<ContentManager> contentManager;

    private Binding<KioskConfigurationManager> configurationManager;

    private Binding<IssueContentUrlBuilder> urlBuilder;

    private final KioskBaseModule module;

    public ProvideIssueContentManagerProvidesAdapter(KioskBaseModule module) {
      super("com.raltalor.purple.android.kiosk.IssueContentManager", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideIssueContentManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      contentManager = (Binding<ContentManager>)linker.requestBinding("com.raltalor.purple.android.content.ContentManager", KioskBaseModule.class, getClass().getClassLoader());
      configurationManager = (Binding<KioskConfigurationManager>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager", KioskBaseModule.class, getClass().getClassLoader());
      // IssueContentUrlBuilder is contributed by this same module, so this request links to
      // ProvideIssueContentUrlBuilderProvidesAdapter below.
      urlBuilder = (Binding<IssueContentUrlBuilder>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.IssueContentUrlBuilder", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(contentManager);
      injectBindings.add(configurationManager);
      injectBindings.add(urlBuilder);
    }

    @Override
    public IssueContentManager get() {
      // Java evaluates arguments left to right. On the first call, ContentManager is built from
      // KioskContext, then KioskConfigurationManager from Context and KioskContext. Then
      // IssueContentUrlBuilder is built, which fetches KioskPurchasesManager,
      // PurpleManagerRequestUrlBuilder, BillingServiceStrategy and EntitlementManager before
      // provideIssueContentManager runs.
      return module.provideIssueContentManager(contentManager.get(),configurationManager.get(),urlBuilder.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.kiosk.purple.IssueContentUrlBuilder} used to create instances
   * of {@code IssueContentUrlBuilder} using {@link KioskBaseModule}'s {@code @Provides}-annotated method.
   */
  public static final class ProvideIssueContentUrlBuilderProvidesAdapter extends ProvidesBinding<IssueContentUrlBuilder> {
    /**
     * KioskPurchasesManager's adapter also takes BillingServiceStrategy and EntitlementManager.
     * Because all three are singletons, this builder and the purchases manager share those
     * instances.
     */
    private Binding<KioskPurchasesManager> purchasesManager;

    private Binding<PurpleManagerRequestUrlBuilder> requestUrlBuilder;

    private Binding<BillingServiceStrategy> billingServiceStrategy;

    private Binding<EntitlementManager> entitlementManager;

    private final KioskBaseModule module;

    public ProvideIssueContentUrlBuilderProvidesAdapter(KioskBaseModule module) {
      super("com.raltalor.purple.android.kiosk.purple.IssueContentUrlBuilder", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideIssueContentUrlBuilder");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      purchasesManager = (Binding<KioskPurchasesManager>)linker.requestBinding("com.raltalor.purple.android.kiosk.KioskPurchasesManager", KioskBaseModule.class, getClass().getClassLoader());
      requestUrlBuilder = (Binding<PurpleManagerRequestUrlBuilder>)linker.requestBinding("com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder", KioskBaseModule.class, getClass().getClassLoader());
      billingServiceStrategy = (Binding<BillingServiceStrategy>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.billing.BillingServiceStrategy", KioskBaseModule.class, getClass().getClassLoader());
      // EntitlementManager needs the unqualified Retrofit. Resolving this key therefore builds the
      // default OkHttpClient and its interceptor set if they do not exist yet.
      entitlementManager = (Binding<EntitlementManager>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(purchasesManager);
      injectBindings.add(requestUrlBuilder);
      injectBindings.add(billingServiceStrategy);
      // The order of these additions does not matter to graph analysis. Only the get arguments
      // must follow the module method's parameter order.
      injectBindings.add(entitlementManager);
    }

    @Override
    public IssueContentUrlBuilder get() {
      // Trace of the first call: purchasesManager.get builds the purchases manager, whose own
      // inputs include BillingServiceStrategy and EntitlementManager. The later
      // billingServiceStrategy.get and entitlementManager.get calls then return the cached
      // singletons without building anything new.
      return module.provideIssueContentUrlBuilder(purchasesManager.get(),requestUrlBuilder.get(),billingServiceStrategy.get(),entitlementManager.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.kiosk.purple.PurpleKioskManager} used to create instances
   * of {@code PurpleKioskManager} using {@link KioskBaseModule}'s {@code @Provides}-annotated method.
   */
  public static final class ProvideKioskManagerProvidesAdapter extends ProvidesBinding<PurpleKioskManager> {
    /**
     * PurpleKioskManager takes seventeen dependencies. The fields, the attach requests, the
     * getDependencies entries and the get() arguments are four parallel lists that must stay in
     * step. The get() arguments must also follow the parameter order of the module's
     * providePurpleKioskManager.
     */
    private Binding<Context> context;

    private Binding<KioskContext> kioskContext;

    private Binding<AppMenuManager> appMenuManager;

    private Binding<IssueContentManager> issueContentManager;

    private Binding<EventBus> eventBus;

    private Binding<ConnectivityService> connectivityService;

    private Binding<SoftBookmarkManager> softBookmarkManager;

    private Binding<KioskAPI> kioskAPI;

    private Binding<KioskSynchronizationStrategy> synchronizationStrategy;

    private Binding<KioskPurchasesManager> purchasesManager;

    private Binding<PersistentDataService> persistentDataService;

    private Binding<KioskConfigurationManager> configurationManager;

    private Binding<EntitlementManager> entitlementManager;

    private Binding<ActionUrlManager> actionUrlManager;

    private Binding<BookmarkManager> bookmarkManager;

    private Binding<KioskFragmentFactory> fragmentFactory;

    private Binding<KioskRepository> repository;

    private final KioskBaseModule module;

    public ProvideKioskManagerProvidesAdapter(KioskBaseModule module) {
      super("com.raltalor.purple.android.kiosk.purple.PurpleKioskManager", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "providePurpleKioskManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Several of these keys are also requested by other adapters. Since each target binding is a
      // singleton, the manager shares KioskAPI, the purchases manager, the repository and the rest
      // with them.
      context = (Binding<Context>)linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.Context", KioskBaseModule.class, getClass().getClassLoader());
      kioskContext = (Binding<KioskContext>)linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", KioskBaseModule.class, getClass().getClassLoader());
      appMenuManager = (Binding<AppMenuManager>)linker.requestBinding("com.raltalor.purple.android.app.menu.AppMenuManager", KioskBaseModule.class, getClass().getClassLoader());
      issueContentManager = (Binding<IssueContentManager>)linker.requestBinding("com.raltalor.purple.android.kiosk.IssueContentManager", KioskBaseModule.class, getClass().getClassLoader());
      eventBus = (Binding<EventBus>)linker.requestBinding("de.psdev.asyncotto.EventBus", KioskBaseModule.class, getClass().getClassLoader());
      connectivityService = (Binding<ConnectivityService>)linker.requestBinding("com.raltalor.purple.android.commons.ConnectivityService", KioskBaseModule.class, getClass().getClassLoader());
      softBookmarkManager = (Binding<SoftBookmarkManager>)linker.requestBinding("com.raltalor.purple.android.app.SoftBookmarkManager", KioskBaseModule.class, getClass().getClassLoader());
      // KioskAPI resolves through the @Kiosk Retrofit, so this request needs the OkHttpClient, the
      // @Kiosk Serializer and the HttpUrl.
      kioskAPI = (Binding<KioskAPI>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.model.KioskAPI", KioskBaseModule.class, getClass().getClassLoader());
      synchronizationStrategy = (Binding<KioskSynchronizationStrategy>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskSynchronizationStrategy", KioskBaseModule.class, getClass().getClassLoader());
      purchasesManager = (Binding<KioskPurchasesManager>)linker.requestBinding("com.raltalor.purple.android.kiosk.KioskPurchasesManager", KioskBaseModule.class, getClass().getClassLoader());
      persistentDataService = (Binding<PersistentDataService>)linker.requestBinding("com.raltalor.purple.android.commons.persistence.PersistentDataService", KioskBaseModule.class, getClass().getClassLoader());
      configurationManager = (Binding<KioskConfigurationManager>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager", KioskBaseModule.class, getClass().getClassLoader());
      entitlementManager = (Binding<EntitlementManager>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager", KioskBaseModule.class, getClass().getClassLoader());
      actionUrlManager = (Binding<ActionUrlManager>)linker.requestBinding("com.raltalor.purple.android.app.ActionUrlManager", KioskBaseModule.class, getClass().getClassLoader());
      bookmarkManager = (Binding<BookmarkManager>)linker.requestBinding("com.raltalor.purple.android.app.bookmarks.BookmarkManager", KioskBaseModule.class, getClass().getClassLoader());
      fragmentFactory = (Binding<KioskFragmentFactory>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory", KioskBaseModule.class, getClass().getClassLoader());
      // KioskRepository is also an input of the synchronization strategy requested above, so both
      // receive one repository instance.
      repository = (Binding<KioskRepository>)linker.requestBinding("com.raltalor.purple.android.kiosk.database.KioskRepository", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      // Graph analysis checks each of these seventeen keys. A key requested in attach but left out
      // here would still be fetched by get, yet missing from the analysis.
      injectBindings.add(context);
      injectBindings.add(kioskContext);
      injectBindings.add(appMenuManager);
      injectBindings.add(issueContentManager);
      injectBindings.add(eventBus);
      injectBindings.add(connectivityService);
      injectBindings.add(softBookmarkManager);
      injectBindings.add(kioskAPI);
      injectBindings.add(synchronizationStrategy);
      injectBindings.add(purchasesManager);
      injectBindings.add(persistentDataService);
      injectBindings.add(configurationManager);
      injectBindings.add(entitlementManager);
      injectBindings.add(actionUrlManager);
      injectBindings.add(bookmarkManager);
      injectBindings.add(fragmentFactory);
      injectBindings.add(repository);
    }

    @Override
    public PurpleKioskManager get() {
      // Trace of the first call, with arguments evaluated left to right. Context and KioskContext
      // come first. kioskAPI.get builds the XML network stack. synchronizationStrategy.get builds
      // KioskRepository and the database helper. By the time repository.get runs last, it returns
      // the repository cached during that earlier step.
      return module.providePurpleKioskManager(context.get(),kioskContext.get(),appMenuManager.get(),issueContentManager.get(),eventBus.get(),connectivityService.get(),softBookmarkManager.get(),kioskAPI.get(),synchronizationStrategy.get(),purchasesManager.get(),persistentDataService.get(),configurationManager.get(),entitlementManager.get(),actionUrlManager.get(),bookmarkManager.get(),fragmentFactory.get(),repository.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.kiosk.KioskManager} used to create instances
   * of {@code KioskManager} using {@link KioskBaseModule}'s {@code @Provides}-annotated method.
   */
  public static final class ProvideKioskManagerProvidesAdapter2 extends ProvidesBinding<KioskManager> {
    /**
     * The only input is the concrete manager, so this binding adds no dependencies beyond those
     * PurpleKioskManager already has.
     */
    private Binding<PurpleKioskManager> purpleKioskManager;

    private final KioskBaseModule module;

    public ProvideKioskManagerProvidesAdapter2(KioskBaseModule module) {
      // This module method takes the PurpleKioskManager.
      super("com.raltalor.purple.android.kiosk.KioskManager", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideKioskManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requesting PurpleKioskManager means KioskManager cannot exist until all seventeen of that
      // manager's inputs are resolved.
      purpleKioskManager = (Binding<PurpleKioskManager>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.PurpleKioskManager", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(purpleKioskManager);
    }

    @Override
    public KioskManager get() {
      // Both keys are singletons. provideKioskManager runs once, and its result is cached
      // separately from the PurpleKioskManager cache.
      return module.provideKioskManager(purpleKioskManager.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.kiosk.purple.KioskSynchronizationStrategy} used to create instances
   * of {@code KioskSynchronizationStrategy} using {@link KioskBaseModule}'s {@code @Provides}-annotated method.
   */
  public static final class ProvideKioskSynchronizationStrategyProvidesAdapter extends ProvidesBinding<KioskSynchronizationStrategy> {
    private Binding<KioskAPI> kioskAPI;

    private Binding<KioskRepository> repository;

    private Binding<KioskDatabaseOpenHelper> openHelper;

    private Binding<KioskContext> kioskContext;

    private final KioskBaseModule module;

    public ProvideKioskSynchronizationStrategyProvidesAdapter(KioskBaseModule module) {
      super("com.raltalor.purple.android.kiosk.purple.KioskSynchronizationStrategy", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideKioskSynchronizationStrategy");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      kioskAPI = (Binding<KioskAPI>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.model.KioskAPI", KioskBaseModule.class, getClass().getClassLoader());
      repository = (Binding<KioskRepository>)linker.requestBinding("com.raltalor.purple.android.kiosk.database.KioskRepository", KioskBaseModule.class, getClass().getClassLoader());
      // The repository's adapter also takes KioskDatabaseOpenHelper. Because that helper is a
      // singleton, the strategy and the repository work with the same helper instance.
      openHelper = (Binding<KioskDatabaseOpenHelper>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.database.KioskDatabaseOpenHelper", KioskBaseModule.class, getClass().getClassLoader());
      kioskContext = (Binding<KioskContext>)linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(kioskAPI);
      injectBindings.add(repository);
      injectBindings.add(openHelper);
      injectBindings.add(kioskContext);
    }

    @Override
    public KioskSynchronizationStrategy get() {
      // The argument order must follow provideKioskSynchronizationStrategy: KioskAPI,
      // KioskRepository, KioskDatabaseOpenHelper, KioskContext.
      return module.provideKioskSynchronizationStrategy(kioskAPI.get(),repository.get(),openHelper.get(),kioskContext.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.kiosk.database.KioskRepository} used to create instances
   * of {@code KioskRepository} using {@link KioskBaseModule}'s {@code @Provides}-annotated method.
   */
  public static final class ProvideKioskRepositoryProvidesAdapter extends ProvidesBinding<KioskRepository> {
    /**
     * The only input is the database helper contributed by this module.
     */
    private Binding<KioskDatabaseOpenHelper> openHelper;

    private final KioskBaseModule module;

    public ProvideKioskRepositoryProvidesAdapter(KioskBaseModule module) {
      super("com.raltalor.purple.android.kiosk.database.KioskRepository", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideKioskRepository");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      openHelper = (Binding<KioskDatabaseOpenHelper>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.database.KioskDatabaseOpenHelper", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(openHelper);
    }

    @Override
    public KioskRepository get() {
      // The strategy and PurpleKioskManager both request this key, so the one cached repository is
      // shared by both.
      return module.provideKioskRepository(openHelper.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.kiosk.purple.billing.BillingServiceStrategy}
   * used to create instances of {@code BillingServiceStrategy} using {@link KioskBaseModule}'s
   * {@code @Provides}-annotated method.
   */
  public static final class ProvideBillingServiceStrategyProvidesAdapter extends ProvidesBinding<BillingServiceStrategy> {
    private Binding<Application> application;

    private final KioskBaseModule module;

    public ProvideBillingServiceStrategyProvidesAdapter(KioskBaseModule module) {
      super("com.raltalor.purple.android.kiosk.purple.billing.BillingServiceStrategy", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideBillingServiceStrategy");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      application = (Binding<Application>)linker.requestBinding("android.app.Application", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(application);
    }

    @Override
    public BillingServiceStrategy get() {
      // Cached after the first call. IssueContentUrlBuilder, SubscriptionChecker and
      // KioskPurchasesManager all receive this strategy.
      return module.provideBillingServiceStrategy(application.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.kiosk.purple.SubscriptionChecker}
   * used to create instances of {@code SubscriptionChecker} using {@link KioskBaseModule}'s
   * {@code @Provides}-annotated method.
   */
  public static final class ProvideSubscriptionCheckerProvidesAdapter extends ProvidesBinding<SubscriptionChecker> {
    /**
     * SubscriptionAPI pulls in the unqualified Retrofit, and with it the shared OkHttpClient and
     * all three interceptors.
     */
    private Binding<BillingServiceStrategy> billingServiceStrategy;

    private Binding<SecurePersistentDataService> securePersistentDataService;

    private Binding<ConnectivityService> connectivityService;

    private Binding<SubscriptionAPI> subscriptionAPI;

    private final KioskBaseModule module;

    public ProvideSubscriptionCheckerProvidesAdapter(KioskBaseModule module) {
      super("com.raltalor.purple.android.kiosk.purple.SubscriptionChecker", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideSubscriptionChecker");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      billingServiceStrategy = (Binding<BillingServiceStrategy>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.billing.BillingServiceStrategy", KioskBaseModule.class, getClass().getClassLoader());
      // SecurePersistentDataService in turn requests the plain PersistentDataService, so both
      // stores exist once this adapter is linked and resolved.
      securePersistentDataService = (Binding<SecurePersistentDataService>)linker.requestBinding("com.raltalor.purple.android.commons.persistence.SecurePersistentDataService", KioskBaseModule.class, getClass().getClassLoader());
      connectivityService = (Binding<ConnectivityService>)linker.requestBinding("com.raltalor.purple.android.commons.ConnectivityService", KioskBaseModule.class, getClass().getClassLoader());
      subscriptionAPI = (Binding<SubscriptionAPI>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.service.SubscriptionAPI", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(billingServiceStrategy);
      injectBindings.add(securePersistentDataService);
      injectBindings.add(connectivityService);
      injectBindings.add(subscriptionAPI);
    }

    @Override
    public SubscriptionChecker get() {
      // Trace of the first call: the billing strategy is built from Application, then the secure
      // store from Context and the plain store, then the ConnectivityService. Finally
      // subscriptionAPI.get builds the unqualified Retrofit, if no other binding has built it yet.
      return module.provideSubscriptionChecker(billingServiceStrategy.get(),securePersistentDataService.get(),connectivityService.get(),subscriptionAPI.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.kiosk.KioskPurchasesManager}
   * used to create instances of {@code KioskPurchasesManager} using {@link KioskBaseModule}'s
   * {@code @Provides}-annotated method.
   */
  public static final class ProvideKioskPurchasesManagerProvidesAdapter extends ProvidesBinding<KioskPurchasesManager> {
    /**
     * Eight inputs. SubscriptionChecker and EntitlementManager each bring further network
     * dependencies.
     */
    private Binding<Context> context;

    private Binding<KioskContext> kioskContext;

    private Binding<KioskConfigurationManager> configurationManager;

    private Binding<BillingServiceStrategy> billingServiceStrategy;

    private Binding<SubscriptionChecker> subscriptionChecker;

    private Binding<PersistentDataService> persistentDataService;

    private Binding<EntitlementManager> entitlementManager;

    private Binding<EventBus> eventBus;

    private final KioskBaseModule module;

    public ProvideKioskPurchasesManagerProvidesAdapter(KioskBaseModule module) {
      super("com.raltalor.purple.android.kiosk.KioskPurchasesManager", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideKioskPurchasesManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>)linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.Context", KioskBaseModule.class, getClass().getClassLoader());
      kioskContext = (Binding<KioskContext>)linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", KioskBaseModule.class, getClass().getClassLoader());
      configurationManager = (Binding<KioskConfigurationManager>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager", KioskBaseModule.class, getClass().getClassLoader());
      billingServiceStrategy = (Binding<BillingServiceStrategy>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.billing.BillingServiceStrategy", KioskBaseModule.class, getClass().getClassLoader());
      // SubscriptionChecker is contributed by this module and resolves through SubscriptionAPI to
      // the unqualified Retrofit.
      subscriptionChecker = (Binding<SubscriptionChecker>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.SubscriptionChecker", KioskBaseModule.class, getClass().getClassLoader());
      persistentDataService = (Binding<PersistentDataService>)linker.requestBinding("com.raltalor.purple.android.commons.persistence.PersistentDataService", KioskBaseModule.class, getClass().getClassLoader());
      entitlementManager = (Binding<EntitlementManager>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager", KioskBaseModule.class, getClass().getClassLoader());
      // The same EventBus singleton that PurpleKioskManager receives.
      eventBus = (Binding<EventBus>)linker.requestBinding("de.psdev.asyncotto.EventBus", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(context);
      injectBindings.add(kioskContext);
      injectBindings.add(configurationManager);
      injectBindings.add(billingServiceStrategy);
      injectBindings.add(subscriptionChecker);
      injectBindings.add(persistentDataService);
      injectBindings.add(entitlementManager);
      injectBindings.add(eventBus);
    }

    @Override
    public KioskPurchasesManager get() {
      // Evaluated left to right, with the context and configuration managers first and the
      // EventBus last. EntitlementManager is resolved before the bus, so any network stack it
      // needs is already built when provideKioskPurchasesManager runs.
      return module.provideKioskPurchasesManager(context.get(),kioskContext.get(),configurationManager.get(),billingServiceStrategy.get(),subscriptionChecker.get(),persistentDataService.get(),entitlementManager.get(),eventBus.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code @javax.inject.Named(value=KIOSK_DATE_FORMAT)/java.lang.String} used to create instances
   * of {@code @javax.inject.Named(value=KIOSK_DATE_FORMAT)/java.lang.String} using {@link KioskBaseModule}'s {@code @Provides}-annotated method.
   */
  public static final class ProvideKioskDateFormatPatternProvidesAdapter extends ProvidesBinding<String> {
    /**
     * No dependency fields: the pattern string needs nothing from the graph.
     */
    private final KioskBaseModule module;

    public ProvideKioskDateFormatPatternProvidesAdapter(KioskBaseModule module) {
      // The singleton flag is false, so every get calls the module again instead of caching. Among
      // this module's bindings, only the @Kiosk Serializer requests this key, and that serializer
      // is a singleton, so here the call happens once per graph.
      super("@javax.inject.Named(value=KIOSK_DATE_FORMAT)/java.lang.String", false, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideKioskDateFormatPattern");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      // Returns the pattern string under the @Named(KIOSK_DATE_FORMAT) key. No object is cached
      // for it, unlike the other bindings.
      return module.provideKioskDateFormat();
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code @com.raltalor.purple.android.commons.Kiosk()/org.simpleframework.xml.Serializer} used to create instances
   * of {@code @com.raltalor.purple.android.commons.Kiosk()/org.simpleframework.xml.Serializer} using {@link KioskBaseModule}'s {@code @Provides}-annotated method.
   */
  public static final class SimpleXmlSerializerProvidesAdapter extends ProvidesBinding<Serializer> {
    private Binding<String> dateFormatPattern;

    private final KioskBaseModule module;

    public SimpleXmlSerializerProvidesAdapter(KioskBaseModule module) {
      super("@com.raltalor.purple.android.commons.Kiosk()/org.simpleframework.xml.Serializer", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "simpleXmlSerializer");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // This key string must match the one registered in getBindings character for character,
      // including the qualifier's value text.
      dateFormatPattern = (Binding<String>)linker.requestBinding("@javax.inject.Named(value=KIOSK_DATE_FORMAT)/java.lang.String", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(dateFormatPattern);
    }

    @Override
    public Serializer get() {
      // Each call to the non-singleton date binding's get invokes its module method afresh.
      // Because this Serializer binding is cached, that happens only on its first resolution.
      return module.provideKioskSerializer(dateFormatPattern.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder} used to create instances
   * of {@code PurpleManagerRequestUrlBuilder} using {@link KioskBaseModule}'s {@code @Provides}-annotated method.
   */
  public static final class ProvidePurpleManagerRequestUrlBuilderProvidesAdapter extends ProvidesBinding<PurpleManagerRequestUrlBuilder> {
    private Binding<Context> context;

    private Binding<KioskConfigurationManager> configurationManager;

    private final KioskBaseModule module;

    public ProvidePurpleManagerRequestUrlBuilderProvidesAdapter(KioskBaseModule module) {
      super("com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "providePurpleManagerRequestUrlBuilder");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>)linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.Context", KioskBaseModule.class, getClass().getClassLoader());
      // Because the configuration manager is a singleton, this builder reads the same
      // configuration object that HttpUrl is built from.
      configurationManager = (Binding<KioskConfigurationManager>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(context);
      injectBindings.add(configurationManager);
    }

    @Override
    public PurpleManagerRequestUrlBuilder get() {
      // IssueContentUrlBuilder and the default-request-params interceptor both request this key,
      // so the two receive one builder instance.
      return module.providePurpleManagerRequestUrlBuilder(context.get(),configurationManager.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code okhttp3.HttpUrl} used to create instances
   * of {@code HttpUrl} using {@link KioskBaseModule}'s {@code @Provides}-annotated method.
   */
  public static final class ProvideEndpointProvidesAdapter extends ProvidesBinding<HttpUrl> {
    /**
     * The only input is the configuration manager.
     */
    private Binding<KioskConfigurationManager> configurationManager;

    private final KioskBaseModule module;

    public ProvideEndpointProvidesAdapter(KioskBaseModule module) {
      super("okhttp3.HttpUrl", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideEndpoint");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      configurationManager = (Binding<KioskConfigurationManager>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(configurationManager);
    }

    @Override
    public HttpUrl get() {
      // HttpUrl is immutable and this binding caches it. The base address is therefore fixed at
      // first resolution for the graph's lifetime, and all three Retrofit bindings receive that
      // same object.
      return module.provideHttpUrl(configurationManager.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.kiosk.purple.service.SubscriptionAPI}
   * used to create instances of {@code SubscriptionAPI} using {@link KioskBaseModule}'s
   * {@code @Provides}-annotated method.
   */
  public static final class ProvideSubscriptionAPIProvidesAdapter extends ProvidesBinding<SubscriptionAPI> {
    /**
     * Holds the binding for the unqualified Retrofit key.
     */
    private Binding<Retrofit> retrofit;

    private final KioskBaseModule module;

    public ProvideSubscriptionAPIProvidesAdapter(KioskBaseModule module) {
      super("com.raltalor.purple.android.kiosk.purple.service.SubscriptionAPI", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideSubscriptionAPI");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The unqualified key selects the Retrofit built by provideJsonRetrofit, not the @Kiosk or
      // @Search ones.
      retrofit = (Binding<Retrofit>)linker.requestBinding("retrofit2.Retrofit", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(retrofit);
    }

    @Override
    public SubscriptionAPI get() {
      // Cached after the first call. SubscriptionChecker is the consumer of this API within this
      // module.
      return module.provideSubscriptionApi(retrofit.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code okhttp3.Interceptor}, contributed to {@code java.util.Set<okhttp3.Interceptor>},
   * used to create instances of {@code Interceptor} using {@link KioskBaseModule}'s {@code @Provides}-annotated method.
   */
  public static final class ProvideDefaultRequestParamsInterceptorProvidesAdapter extends ProvidesBinding<Interceptor> {
    /**
     * This binding's own key is okhttp3.Interceptor, but getBindings registers it only through
     * SetBinding.add. It is reachable only as a member of Set<Interceptor>.
     */
    private Binding<PurpleManagerRequestUrlBuilder> requestUrlBuilder;

    private final KioskBaseModule module;

    public ProvideDefaultRequestParamsInterceptorProvidesAdapter(KioskBaseModule module) {
      super("okhttp3.Interceptor", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideDefaultRequestParamsInterceptor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The request URL builder here is the same singleton IssueContentUrlBuilder receives.
      requestUrlBuilder = (Binding<PurpleManagerRequestUrlBuilder>)linker.requestBinding("com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(requestUrlBuilder);
    }

    @Override
    public Interceptor get() {
      // With the singleton flag true, one interceptor instance ends up in every built set, so the
      // default and @Search clients share it.
      return module.provideRequestUrlInterceptor(requestUrlBuilder.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code okhttp3.Interceptor}, contributed to {@code java.util.Set<okhttp3.Interceptor>},
   * used to create instances of {@code Interceptor} using {@link KioskBaseModule}'s {@code @Provides}-annotated method.
   */
  public static final class ProvideLoggingInterceptorProvidesAdapter extends ProvidesBinding<Interceptor> {
    /**
     * The only input is the configuration manager.
     */
    private Binding<KioskConfigurationManager> configurationManager;

    private final KioskBaseModule module;

    public ProvideLoggingInterceptorProvidesAdapter(KioskBaseModule module) {
      super("okhttp3.Interceptor", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideLoggingInterceptor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      configurationManager = (Binding<KioskConfigurationManager>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(configurationManager);
    }

    @Override
    public Interceptor get() {
      // This singleton is one of three members of Set<Interceptor>, so both OkHttpClient bindings
      // receive this same logging interceptor.
      return module.provideLoggingInterceptor(configurationManager.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code okhttp3.OkHttpClient} used to create instances
   * of {@code OkHttpClient} using {@link KioskBaseModule}'s {@code @Provides}-annotated method.
   */
  public static final class ProvideLoggingOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient> {
    /**
     * Holds the binding for the whole interceptor set, not any single member of it.
     */
    private Binding<Set<Interceptor>> interceptors;

    private final KioskBaseModule module;

    public ProvideLoggingOkHttpClientProvidesAdapter(KioskBaseModule module) {
      super("okhttp3.OkHttpClient", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideLoggingOkHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Resolving the set calls get on every contributor, including the entitlement interceptor.
      // That contributor's Lazy keeps EntitlementManager from being built at this point.
      interceptors = (Binding<Set<Interceptor>>)linker.requestBinding("java.util.Set<okhttp3.Interceptor>", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(interceptors);
    }

    @Override
    public OkHttpClient get() {
      // Cached, so the @Kiosk Retrofit and the unqualified Retrofit both wrap this one client and
      // its interceptors.
      return module.provideOkHttpClient(interceptors.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code @com.raltalor.purple.android.commons.Kiosk()/retrofit2.Retrofit} used to create instances
   * of {@code @com.raltalor.purple.android.commons.Kiosk()/retrofit2.Retrofit} using {@link KioskBaseModule}'s {@code @Provides}-annotated method.
   */
  public static final class ProvideXmlRestAdapterProvidesAdapter extends ProvidesBinding<Retrofit> {
    private Binding<OkHttpClient> okHttpClient;

    private Binding<Serializer> serializer;

    private Binding<HttpUrl> httpUrl;

    private final KioskBaseModule module;

    public ProvideXmlRestAdapterProvidesAdapter(KioskBaseModule module) {
      super("@com.raltalor.purple.android.commons.Kiosk()/retrofit2.Retrofit", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideXmlRestAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      okHttpClient = (Binding<OkHttpClient>)linker.requestBinding("okhttp3.OkHttpClient", KioskBaseModule.class, getClass().getClassLoader());
      // Only this binding requests the @Kiosk Serializer. Dropping the qualifier here would look
      // up an unqualified Serializer key instead.
      serializer = (Binding<Serializer>)linker.requestBinding("@com.raltalor.purple.android.commons.Kiosk()/org.simpleframework.xml.Serializer", KioskBaseModule.class, getClass().getClassLoader());
      httpUrl = (Binding<HttpUrl>)linker.requestBinding("okhttp3.HttpUrl", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(okHttpClient);
      injectBindings.add(serializer);
      injectBindings.add(httpUrl);
    }

    @Override
    public Retrofit get() {
      // The client and base URL are the same singletons the unqualified Retrofit uses. Compared
      // with that binding, only the serializer argument is different.
      return module.provideXmlRetrofit(okHttpClient.get(),serializer.get(),httpUrl.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code retrofit2.Retrofit} used to create instances
   * of {@code Retrofit} using {@link KioskBaseModule}'s {@code @Provides}-annotated method.
   */
  public static final class ProvideGsonRestAdapterProvidesAdapter extends ProvidesBinding<Retrofit> {
    /**
     * Requests the default OkHttpClient and the shared HttpUrl.
     */
    private Binding<OkHttpClient> okHttpClient;

    private Binding<HttpUrl> httpUrl;

    private final KioskBaseModule module;

    public ProvideGsonRestAdapterProvidesAdapter(KioskBaseModule module) {
      super("retrofit2.Retrofit", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideGsonRestAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      okHttpClient = (Binding<OkHttpClient>)linker.requestBinding("okhttp3.OkHttpClient", KioskBaseModule.class, getClass().getClassLoader());
      httpUrl = (Binding<HttpUrl>)linker.requestBinding("okhttp3.HttpUrl", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(okHttpClient);
      injectBindings.add(httpUrl);
    }

    @Override
    public Retrofit get() {
      // Takes no serializer input. SubscriptionAPI, EntitlementAPI and EntitlementManager all
      // receive this cached Retrofit.
      return module.provideJsonRetrofit(okHttpClient.get(),httpUrl.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.kiosk.purple.model.KioskAPI}
   * used to create instances of {@code KioskAPI} using {@link KioskBaseModule}'s
   * {@code @Provides}-annotated method.
   */
  public static final class ProvideKioskAPIProvidesAdapter extends ProvidesBinding<KioskAPI> {
    private Binding<Retrofit> retrofit;

    private final KioskBaseModule module;

    public ProvideKioskAPIProvidesAdapter(KioskBaseModule module) {
      super("com.raltalor.purple.android.kiosk.purple.model.KioskAPI", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideKioskAPI");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The @Kiosk qualifier routes KioskAPI to the Retrofit built with the kiosk Serializer. A
      // plain retrofit2.Retrofit request would receive the Retrofit built without it.
      retrofit = (Binding<Retrofit>)linker.requestBinding("@com.raltalor.purple.android.commons.Kiosk()/retrofit2.Retrofit", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(retrofit);
    }

    @Override
    public KioskAPI get() {
      // Cached after the first call. PurpleKioskManager and the synchronization strategy share
      // this API object.
      return module.provideKioskApi(retrofit.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.commons.ConnectivityService}
   * used to create instances of {@code ConnectivityService} using {@link KioskBaseModule}'s
   * {@code @Provides}-annotated method.
   */
  public static final class ProvideConnectivityServiceProvidesAdapter extends ProvidesBinding<ConnectivityService> {
    private Binding<ConnectivityManager> connectivityManager;

    private Binding<Context> context;

    private final KioskBaseModule module;

    public ProvideConnectivityServiceProvidesAdapter(KioskBaseModule module) {
      super("com.raltalor.purple.android.commons.ConnectivityService", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideConnectivityService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // ConnectivityManager is not contributed by getBindings. Because the module is complete, the
      // linker must find this key through the included module.
      connectivityManager = (Binding<ConnectivityManager>)linker.requestBinding("android.net.ConnectivityManager", KioskBaseModule.class, getClass().getClassLoader());
      context = (Binding<Context>)linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.Context", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(connectivityManager);
      injectBindings.add(context);
    }

    @Override
    public ConnectivityService get() {
      // The argument order must match provideConnectivityService: manager first, then Context.
      // PurpleKioskManager and SubscriptionChecker share the result.
      return module.provideConnectivityService(connectivityManager.get(),context.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementAPI}
   * used to create instances of {@code EntitlementAPI} using {@link KioskBaseModule}'s
   * {@code @Provides}-annotated method.
   */
  public static final class ProvideEntitlementAPIProvidesAdapter extends ProvidesBinding<EntitlementAPI> {
    /**
     * Holds the binding for the unqualified Retrofit.
     */
    private Binding<Retrofit> retrofit;

    private final KioskBaseModule module;

    public ProvideEntitlementAPIProvidesAdapter(KioskBaseModule module) {
      super("com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementAPI", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideEntitlementAPI");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      retrofit = (Binding<Retrofit>)linker.requestBinding("retrofit2.Retrofit", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(retrofit);
    }

    @Override
    public EntitlementAPI get() {
      // Built from the same Retrofit singleton that EntitlementManager also receives directly.
      return module.provideEntitlementApi(retrofit.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager}
   * used to create instances of {@code EntitlementManager} using {@link KioskBaseModule}'s
   * {@code @Provides}-annotated method.
   */
  public static final class ProvideEntitlementManagerProvidesAdapter extends ProvidesBinding<EntitlementManager> {
    /**
     * Seven inputs. The Retrofit and EntitlementAPI bindings lead back to the OkHttpClient, whose
     * interceptor set contains an interceptor that needs this manager.
     */
    private Binding<KioskConfigurationManager> configurationManager;

    private Binding<PersistentDataService> persistentDataService;

    private Binding<Retrofit> retrofit;

    private Binding<EntitlementAPI> entitlementAPI;

    private Binding<KioskTrackingService> trackingService;

    private Binding<KioskContext> kioskContext;

    private Binding<MetadataManager> metadataManager;

    private final KioskBaseModule module;

    public ProvideEntitlementManagerProvidesAdapter(KioskBaseModule module) {
      super("com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideEntitlementManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      configurationManager = (Binding<KioskConfigurationManager>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager", KioskBaseModule.class, getClass().getClassLoader());
      persistentDataService = (Binding<PersistentDataService>)linker.requestBinding("com.raltalor.purple.android.commons.persistence.PersistentDataService", KioskBaseModule.class, getClass().getClassLoader());
      // Requests the unqualified Retrofit directly, in addition to EntitlementAPI, which is made
      // from that same Retrofit singleton.
      retrofit = (Binding<Retrofit>)linker.requestBinding("retrofit2.Retrofit", KioskBaseModule.class, getClass().getClassLoader());
      entitlementAPI = (Binding<EntitlementAPI>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementAPI", KioskBaseModule.class, getClass().getClassLoader());
      // The tracking service depends only on KioskContext, so this request does not enter the
      // network chain.
      trackingService = (Binding<KioskTrackingService>)linker.requestBinding("com.raltalor.purple.android.kiosk.KioskTrackingService", KioskBaseModule.class, getClass().getClassLoader());
      kioskContext = (Binding<KioskContext>)linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", KioskBaseModule.class, getClass().getClassLoader());
      metadataManager = (Binding<MetadataManager>)linker.requestBinding("com.raltalor.purple.android.app.metadata.MetadataManager", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(configurationManager);
      injectBindings.add(persistentDataService);
      injectBindings.add(retrofit);
      injectBindings.add(entitlementAPI);
      injectBindings.add(trackingService);
      injectBindings.add(kioskContext);
      injectBindings.add(metadataManager);
    }

    @Override
    public EntitlementManager get() {
      // Trace of the first call: retrofit.get builds the OkHttpClient, which builds the
      // interceptor set, which builds the entitlement interceptor. That interceptor receives only
      // a Lazy handle, so construction returns here and provideEntitlementManager runs instead of
      // recursing into itself.
      return module.provideEntitlementManager(configurationManager.get(),persistentDataService.get(),retrofit.get(),entitlementAPI.get(),trackingService.get(),kioskContext.get(),metadataManager.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code okhttp3.Interceptor}, contributed to {@code java.util.Set<okhttp3.Interceptor>},
   * used to create instances of {@code Interceptor} using {@link KioskBaseModule}'s {@code @Provides}-annotated method.
   */
  public static final class ProvideEntitlementAuthorizationHeaderInterceptorProvidesAdapter extends ProvidesBinding<Interceptor> {
    /**
     * Holds Lazy<EntitlementManager> rather than the manager, because EntitlementManager needs
     * Retrofit, Retrofit needs OkHttpClient, and OkHttpClient needs this interceptor. Dagger's
     * Lazy creates the manager on the first call to its own get, after the client already exists.
     */
    private Binding<Lazy<EntitlementManager>> entitlementManager;

    private final KioskBaseModule module;

    public ProvideEntitlementAuthorizationHeaderInterceptorProvidesAdapter(KioskBaseModule module) {
      // The singleton flag is false, so each build of the interceptor set creates a new
      // interceptor. The default and @Search clients each hold their own instance, both backed by
      // Lazy handles to the one EntitlementManager singleton.
      super("okhttp3.Interceptor", false, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideEntitlementAuthorizationHeaderInterceptor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The key is the Lazy form of the EntitlementManager key. The linker resolves it from the
      // EntitlementManager binding this module contributes; there is no separate provider for it.
      entitlementManager = (Binding<Lazy<EntitlementManager>>)linker.requestBinding("dagger.Lazy<com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager>", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(entitlementManager);
    }

    @Override
    public Interceptor get() {
      // Passes the Lazy itself, not its value. Calling get on the Lazy here would build
      // EntitlementManager during client construction and bring back the cycle.
      return module.provideEntitlementInterceptor(entitlementManager.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code @com.raltalor.purple.android.kiosk.purple.Search()/okhttp3.OkHttpClient} used to create instances
   * of {@code @com.raltalor.purple.android.kiosk.purple.Search()/okhttp3.OkHttpClient} using {@link KioskBaseModule}'s {@code @Provides}-annotated method.
   */
  public static final class ProvideLoggingOkHttpClientProvidesAdapter2 extends ProvidesBinding<OkHttpClient> {
    /**
     * Takes the same interceptor set as the default client, plus the configuration manager.
     */
    private Binding<Set<Interceptor>> interceptors;

    private Binding<KioskConfigurationManager> configurationManager;

    private final KioskBaseModule module;

    public ProvideLoggingOkHttpClientProvidesAdapter2(KioskBaseModule module) {
      super("@com.raltalor.purple.android.kiosk.purple.Search()/okhttp3.OkHttpClient", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideLoggingOkHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requesting the set here calls each contributor's get again. The non-singleton entitlement
      // interceptor is therefore created afresh for this client.
      interceptors = (Binding<Set<Interceptor>>)linker.requestBinding("java.util.Set<okhttp3.Interceptor>", KioskBaseModule.class, getClass().getClassLoader());
      configurationManager = (Binding<KioskConfigurationManager>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(interceptors);
      injectBindings.add(configurationManager);
    }

    @Override
    public OkHttpClient get() {
      // Calls provideSearchOkHttpClient with the interceptor set and the configuration manager.
      // The result is cached under the @Search key, apart from the default client.
      return module.provideSearchOkHttpClient(interceptors.get(),configurationManager.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code @com.raltalor.purple.android.kiosk.purple.Search()/retrofit2.Retrofit} used to create instances
   * of {@code @com.raltalor.purple.android.kiosk.purple.Search()/retrofit2.Retrofit} using {@link KioskBaseModule}'s {@code @Provides}-annotated method.
   */
  public static final class ProvideSearchRetrofitProvidesAdapter extends ProvidesBinding<Retrofit> {
    private Binding<OkHttpClient> okHttpClient;

    private Binding<HttpUrl> httpUrl;

    private final KioskBaseModule module;

    public ProvideSearchRetrofitProvidesAdapter(KioskBaseModule module) {
      super("@com.raltalor.purple.android.kiosk.purple.Search()/retrofit2.Retrofit", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideSearchRetrofit");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The @Search client key is qualified. The plain okhttp3.OkHttpClient key would give search
      // the default client instead.
      okHttpClient = (Binding<OkHttpClient>)linker.requestBinding("@com.raltalor.purple.android.kiosk.purple.Search()/okhttp3.OkHttpClient", KioskBaseModule.class, getClass().getClassLoader());
      httpUrl = (Binding<HttpUrl>)linker.requestBinding("okhttp3.HttpUrl", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(okHttpClient);
      injectBindings.add(httpUrl);
    }

    @Override
    public Retrofit get() {
      // The base address is the same cached HttpUrl the other Retrofits use. Only the client
      // differs from those built for the kiosk and unqualified keys.
      return module.provideSearchRetrofit(okHttpClient.get(),httpUrl.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.kiosk.purple.service.SearchAPI}
   * used to create instances of {@code SearchAPI} using {@link KioskBaseModule}'s
   * {@code @Provides}-annotated method.
   */
  public static final class ProvideSearchAPIProvidesAdapter extends ProvidesBinding<SearchAPI> {
    private Binding<Retrofit> retrofit;

    private final KioskBaseModule module;

    public ProvideSearchAPIProvidesAdapter(KioskBaseModule module) {
      super("com.raltalor.purple.android.kiosk.purple.service.SearchAPI", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideSearchAPI");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      retrofit = (Binding<Retrofit>)linker.requestBinding("@com.raltalor.purple.android.kiosk.purple.Search()/retrofit2.Retrofit", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(retrofit);
    }

    @Override
    public SearchAPI get() {
      // Cached after the first call. SearchAPI is the only consumer of the @Search Retrofit among
      // this module's bindings.
      return module.provideSearchApi(retrofit.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.commons.persistence.PersistentDataService}
   * used to create instances of {@code PersistentDataService} using {@link KioskBaseModule}'s
   * {@code @Provides}-annotated method.
   */
  public static final class ProvideSimplePersistentDataServiceProvidesAdapter extends ProvidesBinding<PersistentDataService> {
    private Binding<Resources> resources;

    private Binding<SharedPreferences> sharedPreferences;

    private final KioskBaseModule module;

    public ProvideSimplePersistentDataServiceProvidesAdapter(KioskBaseModule module) {
      super("com.raltalor.purple.android.commons.persistence.PersistentDataService", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideSimplePersistentDataService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      resources = (Binding<Resources>)linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.res.Resources", KioskBaseModule.class, getClass().getClassLoader());
      sharedPreferences = (Binding<SharedPreferences>)linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.SharedPreferences", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(resources);
      injectBindings.add(sharedPreferences);
    }

    @Override
    public PersistentDataService get() {
      // This single store is shared by PurpleKioskManager, the purchases manager,
      // EntitlementManager and the secure store, each of which requests this key.
      return module.providePersistentDataService(resources.get(),sharedPreferences.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.commons.persistence.SecurePersistentDataService}
   * used to create instances of {@code SecurePersistentDataService} using {@link KioskBaseModule}'s
   * {@code @Provides}-annotated method.
   */
  public static final class SecurePersistentDataServiceProvidesAdapter extends ProvidesBinding<SecurePersistentDataService> {
    private Binding<Context> context;

    private Binding<PersistentDataService> persistentDataService;

    private final KioskBaseModule module;

    public SecurePersistentDataServiceProvidesAdapter(KioskBaseModule module) {
      super("com.raltalor.purple.android.commons.persistence.SecurePersistentDataService", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "securePersistentDataService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>)linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.Context", KioskBaseModule.class, getClass().getClassLoader());
      persistentDataService = (Binding<PersistentDataService>)linker.requestBinding("com.raltalor.purple.android.commons.persistence.PersistentDataService", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(context);
      injectBindings.add(persistentDataService);
    }

    @Override
    public SecurePersistentDataService get() {
      // The plain store argument is the cached PersistentDataService. Building the secure store
      // first builds that plain store if nobody has requested it yet.
      return module.provideSecurePersistentDataService(context.get(),persistentDataService.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.kiosk.purple.database.KioskDatabaseOpenHelper}
   * used to create instances of {@code KioskDatabaseOpenHelper} using {@link KioskBaseModule}'s
   * {@code @Provides}-annotated method.
   */
  public static final class ProvideKioskDatabaseOpenHelperProvidesAdapter extends ProvidesBinding<KioskDatabaseOpenHelper> {
    /**
     * Takes the Application key, the same key the billing strategy uses.
     */
    private Binding<Application> application;

    private final KioskBaseModule module;

    public ProvideKioskDatabaseOpenHelperProvidesAdapter(KioskBaseModule module) {
      super("com.raltalor.purple.android.kiosk.purple.database.KioskDatabaseOpenHelper", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideKioskDatabaseOpenHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      application = (Binding<Application>)linker.requestBinding("android.app.Application", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(application);
    }

    @Override
    public KioskDatabaseOpenHelper get() {
      // Cached after the first call. KioskRepository and the synchronization strategy both receive
      // this one helper.
      return module.provideKioskDatabaseOpenHelper(application.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code de.psdev.asyncotto.EventBus}
   * used to create instances of {@code EventBus} using {@link KioskBaseModule}'s
   * {@code @Provides}-annotated method.
   */
  public static final class ProvideEventBusProvidesAdapter extends ProvidesBinding<EventBus> {
    /**
     * No dependency fields: the bus needs nothing from the graph.
     */
    private final KioskBaseModule module;

    public ProvideEventBusProvidesAdapter(KioskBaseModule module) {
      super("de.psdev.asyncotto.EventBus", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideEventBus");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public EventBus get() {
      // The bus is a singleton, so PurpleKioskManager and KioskPurchasesManager receive the same
      // EventBus instance.
      return module.provideEventBus();
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code com.raltalor.purple.android.kiosk.KioskTrackingService}
   * used to create instances of {@code KioskTrackingService} using {@link KioskBaseModule}'s
   * {@code @Provides}-annotated method.
   */
  public static final class ProvideKioskTrackingServiceProvidesAdapter extends ProvidesBinding<KioskTrackingService> {
    /**
     * The only input is KioskContext.
     */
    private Binding<KioskContext> kioskContext;

    private final KioskBaseModule module;

    public ProvideKioskTrackingServiceProvidesAdapter(KioskBaseModule module) {
      super("com.raltalor.purple.android.kiosk.KioskTrackingService", true, "com.raltalor.purple.android.kiosk.purple.KioskBaseModule", "provideKioskTrackingService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      kioskContext = (Binding<KioskContext>)linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", KioskBaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectBindings, Set staticInjections) {
      injectBindings.add(kioskContext);
    }

    @Override
    public KioskTrackingService get() {
      // Consumed by EntitlementManager. Because it needs only KioskContext, it can be built
      // without any of the network bindings.
      return module.provideKioskTrackingService(kioskContext.get());
    }
  }
}
