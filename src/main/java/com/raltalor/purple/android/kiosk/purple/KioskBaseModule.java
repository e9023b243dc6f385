/*
 * Dagger 1 module that wires the kiosk's object graph around one PurpleKioskContext passed in at
 * construction. Many managers are simply read from that context, while others are built here from
 * configuration, persistence and each other. The network stack flows from a set of OkHttp
 * interceptors into HTTP clients, then into three Retrofit instances (XML under @Kiosk, plain
 * JSON, and search JSON under @Search), and finally into the API interfaces. The billing strategy
 * is instantiated by reflection from a class name kept in a string resource. Almost every binding
 * is a singleton, so each provider runs at most once per graph.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.DeviceIdManager;
import com.raltalor.purple.android.app.SoftBookmarkManager;
import com.raltalor.purple.android.app.bookmarks.BookmarkManager;
import com.raltalor.purple.android.app.config.ReleaseMode;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.metadata.MetadataManager;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder;
import com.raltalor.purple.android.app.purple.RequestUrlInterceptor;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.DefaultAndroidApplicationModule;
import com.raltalor.purple.android.commons.Kiosk;
import com.raltalor.purple.android.commons.connectivity.ConnectivityServiceImpl;
import com.raltalor.purple.android.commons.persistence.KeyValueStore;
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
import com.raltalor.purple.android.kiosk.purple.database.DatabaseKioskRepository;
import com.raltalor.purple.android.kiosk.purple.database.KioskDatabaseOpenHelper;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementAPI;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManagerImpl;
import com.raltalor.purple.android.kiosk.purple.entitlement.TokenInterceptor;
import com.raltalor.purple.android.kiosk.purple.model.KioskAPI;
import com.raltalor.purple.android.kiosk.purple.model.DateFormatConverter;
import com.raltalor.purple.android.kiosk.purple.model.PeriodTransform;
import com.raltalor.purple.android.kiosk.purple.model.StyleTransform;
import com.raltalor.purple.android.kiosk.purple.model.SubscriptionPeriod;
import com.raltalor.purple.android.kiosk.purple.model.TocStyle;
import com.raltalor.purple.android.kiosk.purple.search.KioskSearchFragment;
import com.raltalor.purple.android.kiosk.purple.service.KioskIssueContentManager;
import com.raltalor.purple.android.kiosk.purple.service.SearchAPI;
import com.raltalor.purple.android.kiosk.purple.service.SearchParamsInterceptor;
import com.raltalor.purple.android.kiosk.purple.service.SubscriptionAPI;

import dagger.Lazy;
import dagger.Provides;

import de.psdev.asyncotto.EventBus;
import de.psdev.stabbedandroid.ForApplication;

import java.util.Collections;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.transform.RegistryMatcher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * The module pulls in the default Android application bindings and can inject the three listed
 * classes directly. library = true lets providers here go unused by those injection targets
 * without failing graph validation.
 */
@dagger.Module(includes = {DefaultAndroidApplicationModule.class}, injects = {
    KioskSearchFragment.class,
    KioskIssueInfoView.class,
    PurpleKioskContext.class
}, library = true)
public class KioskBaseModule {

    private static final Logger LOGGER = LoggerFactory.getLogger(KioskBaseModule.class);

    // Root of most bindings here. It is returned as the KioskContext and also read directly when
    // building the request URL builder.
    private final PurpleKioskContext kioskContextHolder;

    public KioskBaseModule(final PurpleKioskContext kioskContextHolder) {
        super();
        this.kioskContextHolder = kioskContextHolder;
    }

    @Provides
    @Singleton
    public KioskContext provideKioskContext() {
        // The singleton KioskContext is exactly the holder object given to the constructor, so
        // every consumer shares it.
        return kioskContextHolder;
    }

    @Provides
    @Singleton
    public ContentManager provideContentManager(final KioskContext kioskContext) {
        // Like the soft bookmark, app menu, metadata, action URL, bookmark and tracking providers,
        // this returns a manager owned by the kiosk context instead of creating one.
        return kioskContext.getContentManager();
    }

    @Provides
    @Singleton
    public SoftBookmarkManager provideSoftBookmarkManager(final KioskContext kioskContext) {
        return kioskContext.getSoftBookmarkManager();
    }

    @Provides
    @Singleton
    public KioskFragmentFactory provideKioskFragmentFactory(final KioskConfigurationManager configurationManager) {
        // The fragment factory depends only on configuration, so it can be built before any
        // network or purchase bindings.
        return new KioskFragmentFactoryImpl(configurationManager);
    }

    @Provides
    @Singleton
    public AppMenuManager provideAppMenuManager(final KioskContext kioskContext) {
        return kioskContext.getAppMenuManager();
    }

    @Provides
    @Singleton
    public MetadataManager provideMetadataManager(final KioskContext kioskContext) {
        return kioskContext.getMetadataManager();
    }

    @Provides
    @Singleton
    public ActionUrlManager provideActionUrlManager(final KioskContext kioskContext) {
        return kioskContext.getActionUrlManager();
    }

    @Provides
    @Singleton
    public BookmarkManager provideBookmarkManager(final KioskContext kioskContext) {
        return kioskContext.getBookmarkManager();
    }

    @Provides
    @Singleton
    public KioskConfigurationManager provideKioskConfigurationManager(@ForApplication final Context context,
                                                                      final KioskContext kioskContext) {
        // Configuration combines the application context with the settings and app menu managers
        // taken from the kiosk context. Much of the graph depends on it, including the base URL,
        // the app id and the release mode.
        return new KioskConfigurationManager(context, kioskContext.getSettingsManager(), kioskContext.getAppMenuManager());
    }

    @Provides
    @Singleton
    public IssueContentManager provideIssueContentManager(final ContentManager contentManager,
                                                          final KioskConfigurationManager configurationManager,
                                                          final IssueContentUrlBuilder urlBuilder) {
        // Issue content access wraps the shared ContentManager and uses the URL builder below to
        // form issue download addresses.
        return new KioskIssueContentManager(contentManager, configurationManager, urlBuilder);
    }

    @Provides
    @Singleton
    public IssueContentUrlBuilder provideIssueContentUrlBuilder(final KioskPurchasesManager purchasesManager,
                                                                final PurpleManagerRequestUrlBuilder requestUrlBuilder,
                                                                final BillingServiceStrategy billingServiceStrategy,
                                                                final EntitlementManager entitlementManager) {
        // Building issue URLs needs purchases, billing and entitlement data, so requesting
        // IssueContentManager pulls in the whole purchase chain.
        return new PurchaseIssueUrlBuilder(purchasesManager, requestUrlBuilder, billingServiceStrategy, entitlementManager);
    }

    @Provides
    @Singleton
    public PurpleKioskManager providePurpleKioskManager(@ForApplication final Context context,
                                                        final KioskContext kioskContext,
                                                        final AppMenuManager appMenuManager,
                                                        final IssueContentManager issueContentManager,
                                                        final EventBus eventBus,
                                                        final ConnectivityService connectivityService,
                                                        final SoftBookmarkManager softBookmarkManager,
                                                        final KioskAPI kioskAPI,
                                                        final KioskSynchronizationStrategy synchronizationStrategy,
                                                        final KioskPurchasesManager kioskPurchasesManager,
                                                        final PersistentDataService persistentDataService,
                                                        final KioskConfigurationManager configurationManager,
                                                        final EntitlementManager entitlementManager,
                                                        final ActionUrlManager actionUrlManager,
                                                        final BookmarkManager bookmarkManager,
                                                        final KioskFragmentFactory fragmentFactory,
                                                        final KioskRepository purchaseRepository) {
        // Takes seventeen collaborators. Because all of them are singletons, this manager shares
        // the same instances that other consumers receive.
        return new PurpleKioskManager(context, kioskContext, appMenuManager, issueContentManager, eventBus,
                connectivityService, softBookmarkManager, kioskAPI, synchronizationStrategy, kioskPurchasesManager,
                persistentDataService, configurationManager, entitlementManager, actionUrlManager,
                bookmarkManager, fragmentFactory, purchaseRepository);
    }

    @Provides
    @Singleton
    public KioskManager provideKioskManager(final PurpleKioskManager purpleKioskManager) {
        // KioskManager is satisfied by the same PurpleKioskManager instance, not by a second
        // object.
        return purpleKioskManager;
    }

    @Provides
    @Singleton
    public KioskSynchronizationStrategy provideKioskSynchronizationStrategy(final KioskAPI kioskAPI,
                                                                            final KioskRepository kioskRepository,
                                                                            final KioskDatabaseOpenHelper kioskDatabaseOpenHelper,
                                                                            final KioskContext kioskContext) {
        final BookmarkManager bookmarkManager = kioskContext.getBookmarkManager();
        // The strategy is chosen by whether the kiosk context has a bookmark manager. With one,
        // BookmarkSyncTask syncs bookmarks against the database; when it is null,
        // PermissiveSynchronizationStrategy is used with just the repository.
        if (bookmarkManager != null) {
            return new BookmarkSyncTask(kioskRepository, kioskDatabaseOpenHelper, bookmarkManager);
        } else {
            return new PermissiveSynchronizationStrategy(kioskRepository);
        }
    }

    @Provides
    @Singleton
    public KioskRepository provideKioskRepository(final KioskDatabaseOpenHelper kioskDatabaseOpenHelper) {
        return new DatabaseKioskRepository(kioskDatabaseOpenHelper);
    }

    @Provides
    @Singleton
    public BillingServiceStrategy provideBillingServiceStrategy(final Application application) {
        // the strategy class name is configured as a string resource
        final String className = application.getResources().getString(AppResources.StringIds.billing_service);
        // The configured class is loaded, checked to be a BillingServiceStrategy subclass and
        // created through its public no-argument constructor. A missing class, a wrong type or a
        // missing constructor each throws.
        try {
            return application.getClassLoader()
                    .loadClass(className)
                    .asSubclass(BillingServiceStrategy.class)
                    .getConstructor()
                    .newInstance();
        } catch (Exception e) {
            // Every failure is logged with the class name and rethrown as IllegalStateException,
            // so resolving any binding that needs billing fails instead of receiving null.
            LOGGER.warn("Failed to load billing service {}:", className, e);
            throw new IllegalStateException("could not load billing strategy", e);
        }
    }

    @Provides
    @Singleton
    public SubscriptionChecker provideSubscriptionChecker(BillingServiceStrategy billingStrategy,
                                                          SecurePersistentDataService securePersistentDataService,
                                                          ConnectivityService connectivityService,
                                                          SubscriptionAPI subscriptionApi) {
        return new SubscriptionChecker(billingStrategy, securePersistentDataService, connectivityService, subscriptionApi);
    }

    @Provides
    @Singleton
    public KioskPurchasesManager provideKioskPurchasesManager(@ForApplication final Context context,
            final KioskContext kioskContext,
            final KioskConfigurationManager configurationManager,
            final BillingServiceStrategy billingServiceStrategy,
            final SubscriptionChecker subscriptionChecker,
            final PersistentDataService persistentDataService,
            final EntitlementManager entitlementManager,
            final EventBus bus) {
        // The tracking service comes straight from the kiosk context rather than through the
        // KioskTrackingService binding, but both read the same getter.
        return new PurchaseManagerImpl(context, configurationManager, billingServiceStrategy, subscriptionChecker,
                persistentDataService, entitlementManager, bus, kioskContext.getTrackingService());
    }

    @Provides
    @Named("KIOSK_DATE_FORMAT")
    public String provideKioskDateFormat() {
        // Not a singleton, so the constant is returned fresh each time. Its only consumer here is
        // the serializer below.
        return "yyyy-MM-dd'T'HH:mm:ssZZZZZ";
    }

    @Provides
    @Singleton
    @Kiosk
    public Serializer provideKioskSerializer(@Named("KIOSK_DATE_FORMAT") final String kioskDateFormat) {
        // Each registry entry tells the Simple XML persister how to convert one type to and from
        // text: Date through the named format, and the subscription period and TOC style through
        // their own transforms.
        final RegistryMatcher registryMatcher = new RegistryMatcher();
        registryMatcher.bind(Date.class, new DateFormatConverter(kioskDateFormat));
        registryMatcher.bind(SubscriptionPeriod.class, new PeriodTransform());
        registryMatcher.bind(TocStyle.class, new StyleTransform());

        // AnnotationStrategy also lets model classes choose converters through annotations,
        // alongside the registry matches.
        return new Persister(new AnnotationStrategy(), registryMatcher);
    }

    @Provides
    @Singleton
    public PurpleManagerRequestUrlBuilder providePurpleManagerRequestUrlBuilder(@ForApplication final Context context,
            final KioskConfigurationManager configurationManager) {
        final String appId = configurationManager.getAppId();
        final String platform = configurationManager.getPlatform();
        final ReleaseMode releaseMode = configurationManager.getReleaseMode();
        // The device id manager is read from the held context field instead of an injected
        // KioskContext; both refer to the same object.
        final DeviceIdManager deviceIdManager = kioskContextHolder.getDeviceIdManager();
        return new PurpleManagerRequestUrlBuilder(context, appId, platform, releaseMode,
                configurationManager.getAppVersion(), deviceIdManager);
    }

    @Provides
    @Singleton
    public HttpUrl provideHttpUrl(final KioskConfigurationManager configurationManager) {
        // Adding an empty path segment makes the base path end with a slash, for example /api
        // becomes /api/, which Retrofit requires for a base URL. If getBaseUrl is not a valid URL,
        // parse returns null and newBuilder throws.
        return HttpUrl.parse(configurationManager.getBaseUrl()).newBuilder().addPathSegment("").build();
    }

    @Provides
    @Singleton
    public SubscriptionAPI provideSubscriptionApi(final Retrofit retrofit) {
        // The unqualified Retrofit is the JSON one, so this API uses Gson and the main OkHttp
        // client.
        return retrofit.create(SubscriptionAPI.class);
    }

    // SET bindings add this interceptor to the Set<Interceptor> injected into both HTTP clients
    // instead of binding Interceptor itself. This module contributes three members: this one,
    // logging and the entitlement token.
    @Provides(type = Provides.Type.SET)
    @Singleton
    public Interceptor provideRequestUrlInterceptor(final PurpleManagerRequestUrlBuilder builder) {
        return new RequestUrlInterceptor(builder);
    }

    @Provides(type = Provides.Type.SET)
    @Singleton
    public Interceptor provideLoggingInterceptor(final KioskConfigurationManager configurationManager) {
        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Release builds log nothing; every other release mode logs request and response headers.
        loggingInterceptor.setLevel(configurationManager.getReleaseMode() == ReleaseMode.RELEASE ?
                HttpLoggingInterceptor.Level.NONE : HttpLoggingInterceptor.Level.HEADERS);
        return loggingInterceptor;
    }

    @Provides
    @Singleton
    public okhttp3.OkHttpClient provideOkHttpClient(Set<Interceptor> interceptors) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Restricting protocols to HTTP/1.1 keeps the client from negotiating HTTP/2.
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        // Every interceptor in the set is added as an application interceptor, so each runs once
        // per call before the network.
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        // Connect, read and write timeouts are each 20000 ms, which is 20 seconds.
        builder.connectTimeout(20000, TimeUnit.MILLISECONDS);
        builder.readTimeout(20000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(20000, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    @Provides
    @Singleton
    @Kiosk
    public Retrofit provideXmlRetrofit(okhttp3.OkHttpClient okHttpClient, @Kiosk Serializer serializer,
                                       HttpUrl baseURL) {
        // XML Retrofit for kiosk calls, using the custom serializer so dates and the model
        // transforms apply. validateEagerly checks every method of an API interface when create is
        // called, so a bad interface fails while the graph is being built rather than on first
        // use.
        return new Retrofit.Builder()
                .addConverterFactory(SimpleXmlConverterFactory.create(serializer))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseURL)
                .client(okHttpClient)
                .validateEagerly(true)
                .build();
    }

    @Provides
    @Singleton
    public Retrofit provideJsonRetrofit(okhttp3.OkHttpClient okHttpClient, HttpUrl baseURL) {
        // JSON Retrofit on the same client and base URL. It is unqualified, so any plain Retrofit
        // injection, including the entitlement manager's, gets this instance.
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseURL)
                .client(okHttpClient)
                .validateEagerly(true)
                .build();
    }

    @Provides
    @Singleton
    public KioskAPI provideKioskApi(@Kiosk Retrofit retrofit) {
        // Only KioskAPI uses the @Kiosk XML Retrofit.
        return retrofit.create(KioskAPI.class);
    }

    @Provides
    @Singleton
    public ConnectivityService provideConnectivityService(ConnectivityManager connectivityManager,
                                                          @ForApplication Context context) {
        return new ConnectivityServiceImpl(context, connectivityManager);
    }

    @Provides
    @Singleton
    public EntitlementAPI provideEntitlementApi(Retrofit retrofit) {
        return retrofit.create(EntitlementAPI.class);
    }

    @Provides
    @Singleton
    public EntitlementManager provideEntitlementManager(KioskConfigurationManager configurationManager,
                                                        PersistentDataService persistentDataService,
                                                        Retrofit retrofit,
                                                        EntitlementAPI entitlementApi,
                                                        KioskTrackingService trackingService,
                                                        KioskContext kioskContext,
                                                        MetadataManager metadataManager) {
        // The user manager is taken from the kiosk context, while the other collaborators come
        // from the graph.
        return new EntitlementManagerImpl(configurationManager, persistentDataService, retrofit, entitlementApi,
                trackingService, kioskContext.getUserManager(), metadataManager);
    }

    @Provides(type = Provides.Type.SET)
    public Interceptor provideEntitlementInterceptor(Lazy<EntitlementManager> manager) {
        return new TokenInterceptor(manager);
    }

    @Search
    @Provides
    @Singleton
    public okhttp3.OkHttpClient provideSearchOkHttpClient(Set<Interceptor> interceptors,
                                                          KioskConfigurationManager configurationManager) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        // The search parameters interceptor is added before the shared set, so it runs first on
        // search requests. No timeouts are set here, so the OkHttp defaults apply.
        builder.addInterceptor(new SearchParamsInterceptor(configurationManager));
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }

    @Search
    @Provides
    @Singleton
    public Retrofit provideSearchRetrofit(@Search okhttp3.OkHttpClient searchOkHttpClient,
                                          HttpUrl baseURL) {
        // Same base URL and Gson converter as the JSON Retrofit, but routed through the search
        // client so search parameters are added.
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseURL)
                .client(searchOkHttpClient)
                .validateEagerly(true)
                .build();
    }

    @Provides
    @Singleton
    public SearchAPI provideSearchApi(@Search Retrofit retrofit) {
        return retrofit.create(SearchAPI.class);
    }

    @Provides
    @Singleton
    public PersistentDataService providePersistentDataService(@ForApplication Resources resources, @ForApplication SharedPreferences preferences) {
        // Plain key/value persistence backed by the application's resources and shared
        // preferences.
        return new KeyValueStore(resources, preferences);
    }

    @Provides
    @Singleton
    public SecurePersistentDataService provideSecurePersistentDataService(
            @ForApplication Context context, PersistentDataService dataService) {
        // The secure store wraps the plain persistent data service and receives the application
        // context rather than the injected context itself.
        return new SecurePersistentDataService(context.getApplicationContext(), dataService);
    }

    @Provides
    @Singleton
    public KioskDatabaseOpenHelper provideKioskDatabaseOpenHelper(Application application) {
        return new KioskDatabaseOpenHelper(application);
    }

    @Provides
    @Singleton
    public EventBus provideEventBus() {
        // One named event bus is shared by every consumer in the graph, including the kiosk and
        // purchase managers.
        return new EventBus("KioskEventBus");
    }

    @Provides
    @Singleton
    public KioskTrackingService provideKioskTrackingService(KioskContext kioskContext) {
        return kioskContext.getTrackingService();
    }
}
