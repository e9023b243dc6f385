/*
 * Builds the app's object graph for Dagger 1, and every provider here is a singleton. Many
 * providers return a concrete Purple implementation and also hand it out under its interface, so a
 * request for either type gets the same instance. The kiosk context is made by the context loader,
 * given its managers through setters and then initialized; the kiosk and purchases managers are
 * read from it afterwards. Network access runs from interceptors collected into a set, through one
 * OkHttpClient, into a Retrofit instance whose base URL comes from the configuration, which then
 * creates the push-registration and app-status APIs.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.raltalor.purple.android.app.ActionUrlHandler;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.AppResourcesManager;
import com.raltalor.purple.android.app.ContentAccessCheckDelegate;
import com.raltalor.purple.android.app.DeviceIdManager;
import com.raltalor.purple.android.app.SettingsManager;
import com.raltalor.purple.android.app.SharingService;
import com.raltalor.purple.android.app.SoftBookmarkManager;
import com.raltalor.purple.android.app.UserManager;
import com.raltalor.purple.android.app.bookmarks.BookmarkManager;
import com.raltalor.purple.android.app.config.ConfigurationManager;
import com.raltalor.purple.android.app.config.ReleaseMode;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.metadata.MetadataManager;
import com.raltalor.purple.android.app.purple.metadata.MetadataAggregator;
import com.raltalor.purple.android.app.purple.bookmarks.PurpleBookmarkManager;
import com.raltalor.purple.android.app.purple.bookmarks.PurpleSoftBookmarkManager;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.app.purple.feedback.FeedbackEmailHelper;
import com.raltalor.purple.android.app.purple.initialization.AppInitializationManager;
import com.raltalor.purple.android.app.purple.kiosk.AppSharingService;
import com.raltalor.purple.android.app.purple.kiosk.KioskContextLoader;
import com.raltalor.purple.android.app.purple.kiosk.KioskContextManager;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.kiosk.TrackingKioskService;
import com.raltalor.purple.android.app.purple.menu.PurpleAppMenuManager;
import com.raltalor.purple.android.app.purple.presenter.ContentPresenterManager;
import com.raltalor.purple.android.app.purple.push.FcmInstanceIdListener;
import com.raltalor.purple.android.app.purple.push.FcmIntentService;
import com.raltalor.purple.android.app.purple.push.PurplePushListener;
import com.raltalor.purple.android.app.purple.push.PurplePushManager;
import com.raltalor.purple.android.app.purple.push.PushRegistrationAPI;
import com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager;
import com.raltalor.purple.android.app.purple.status.AppStatusAPI;
import com.raltalor.purple.android.app.purple.status.AppStatusManager;
import com.raltalor.purple.android.app.purple.status.PurpleAppResourcesManager;
import com.raltalor.purple.android.app.purple.tracking.DefaultTrackingManager;
import com.raltalor.purple.android.app.purple.tracking.InstallReceiver;
import com.raltalor.purple.android.app.push.PushManager;
import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.DefaultAndroidApplicationModule;
import com.raltalor.purple.android.commons.DownloadExecutor;
import com.raltalor.purple.android.commons.connectivity.ConnectivityServiceImpl;
import com.raltalor.purple.android.commons.persistence.KeyValueStore;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;
import com.raltalor.purple.android.commons.persistence.SecurePersistentDataService;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.content.manager.AndroidContentManager;
import com.raltalor.purple.android.content.manager.ContentDownloadStateManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.presenter.PresenterManager;

import dagger.Provides;

import de.psdev.asyncotto.EventBus;
import de.psdev.stabbedandroid.ForApplication;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The injects list names the classes that receive member injection from this graph; library = true
 * lets the module hold bindings that nothing in the graph consumes without Dagger reporting them.
 */
@dagger.Module(
        includes = DefaultAndroidApplicationModule.class,
        injects = {PurpleApplication.class, FcmInstanceIdListener.class, FcmIntentService.class, InstallReceiver.class},
        library = true
)
public class ApplicationModule {

    // Held from construction; the app status, feedback and sharing providers use this field
    // directly instead of asking the graph for an Application.
    private final Application application;

    public ApplicationModule(final Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public AppInitializationManager provideAppInitializationManager() {
        return new AppInitializationManager();
    }

    // Configuration depends on the settings and metadata managers, so those singletons are
    // resolved before this one is built; provideConfigurationManager hands back this same object
    // under the ConfigurationManager type.
    @Provides
    @Singleton
    public AppConfigurationManager provideAppConfigurationManager(final @ForApplication Context context, final PurpleSettingsManager settingsManager, final MetadataManager metadataManager) {
        return new AppConfigurationManager(context, settingsManager, metadataManager);
    }

    @Provides
    @Singleton
    public ConfigurationManager provideConfigurationManager(final AppConfigurationManager appConfigurationManager) {
        return appConfigurationManager;
    }

    @Provides
    @Singleton
    public PurpleSettingsManager providePurpleSettingsManager(final @ForApplication Context context) {
        // Settings get a KeyValueStore of their own over the private preferences file
        // app_settings, a separate instance from the store providePersistentDataService builds on
        // the @ForApplication preferences.
        return new PurpleSettingsManager(new KeyValueStore(context.getResources(), context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)));
    }

    @Provides
    @Singleton
    public SettingsManager provideSettingsManager(final PurpleSettingsManager purpleSettingsManager) {
        return purpleSettingsManager;
    }

    @Provides
    @Singleton
    public DeviceIdManager provideDeviceIdManager(final Application application, final PersistentDataService persistentDataService, final MetadataManager metadataManager) {
        // The device id manager works through the persistent data service; the secure store
        // provider needs the device id from this manager, so requiring SecurePersistentDataService
        // here would form a dependency cycle.
        return new DeviceIdManagerImpl(application, persistentDataService, metadataManager);
    }

    @Provides
    @Singleton
    public MetadataManager provideMetadataManager() {
        return new MetadataAggregator();
    }

    @Provides
    @Singleton
    public ContentManager provideContentManager(final Application application) {
        // Taken from the content manager's static getInstance rather than constructed, so the
        // graph shares the instance that getInstance returns.
        return AndroidContentManager.getInstance(application);
    }

    @Provides
    @Singleton
    public DownloadNotificationManager provideDownloadNotificationManager(final Application application, final EventBus eventBus, final ContentManager contentManager) {
        return new DownloadNotificationManager(application, eventBus, contentManager);
    }

    @Provides
    @Singleton
    public PurpleManagerRequestUrlBuilder provideRequestUrlBuilder(final @ForApplication Context context, final AppConfigurationManager appConfigurationManager, final DeviceIdManager deviceIdManager) {
        // The builder gets the app id, platform, release mode and version as the configuration
        // returns them when this singleton is first built, together with the device id manager
        // itself.
        return new PurpleManagerRequestUrlBuilder(
                context,
                appConfigurationManager.getAppId(),
                appConfigurationManager.getPlatform(),
                appConfigurationManager.getReleaseMode(),
                appConfigurationManager.getAppVersion(),
                deviceIdManager
        );
    }

    @Provides
    @Singleton
    public AppStatusManager provideAppStatusManager(final AppConfigurationManager appConfigurationManager, final ConnectivityService connectivityService, final PersistentDataService persistentDataService, final AppStatusAPI appStatusAPI) {
        // Takes the Retrofit-made AppStatusAPI, so building the status manager also builds the
        // HTTP client, the interceptors and Retrofit below.
        return new AppStatusManager(application, appConfigurationManager, connectivityService, persistentDataService, appStatusAPI);
    }

    @Provides
    @Singleton
    public PurpleAppResourcesManager providePurpleAppResourcesManager(final @ForApplication Context context, final PersistentDataService persistentDataService, final AppConfigurationManager appConfigurationManager, final PurpleManagerRequestUrlBuilder purpleManagerRequestUrlBuilder, final ConnectivityService connectivityService) {
        return new PurpleAppResourcesManager(context, persistentDataService, appConfigurationManager, purpleManagerRequestUrlBuilder, connectivityService);
    }

    @Provides
    @Singleton
    public AppResourcesManager provideAppResourcesManager(final PurpleAppResourcesManager purpleAppResourcesManager) {
        return purpleAppResourcesManager;
    }

    @Provides
    @Singleton
    public ContentDownloadStateManager provideContentDownloadStateManager(final @ForApplication Context context) {
        return new ContentDownloadStateManager(context);
    }

    @Provides
    @Singleton
    public PresenterManager providePresenterManager(final Application application, AppConfigurationManager appConfigurationManager) {
        // ContentPresenterManager serves as the PresenterManager, and the action URL router and
        // the feedback helper both receive this one instance.
        return new ContentPresenterManager(application, appConfigurationManager);
    }

    @Provides
    @Singleton
    public KioskContextManager provideKioskContextManager(final Application application, AppConfigurationManager appConfigurationManager) {
        // KioskContextLoader serves as the KioskContextManager; provideKioskContext asks it to
        // create the context.
        return new KioskContextLoader(application, appConfigurationManager);
    }

    @Provides
    @Singleton
    public Serializer provideSerializer() {
        // One Simple XML Persister is shared; AnnotationStrategy lets classes choose custom
        // converters through Convert annotations, and the menu manager parses with this
        // serializer.
        return new Persister(new AnnotationStrategy());
    }

    @Provides
    @Singleton
    public PurpleAppMenuManager providePurpleAppMenuManager(final Application application, PurpleAppResourcesManager purpleAppResourcesManager, AppConfigurationManager appConfigurationManager, Serializer serializer) {
        return new PurpleAppMenuManager(application, purpleAppResourcesManager, appConfigurationManager, serializer);
    }

    @Provides
    @Singleton
    public AppMenuManager provideAppMenuManager(final PurpleAppMenuManager purpleAppMenuManager) {
        return purpleAppMenuManager;
    }

    @Provides
    @Singleton
    public ActionUrlHandler provideActionUrlHandler(final Application application, final AppConfigurationManager appConfigurationManager, final KioskContext kioskContext, final PresenterManager presenterManager, final PurpleAppResourcesManager purpleAppResourcesManager, final FeedbackEmailHelper feedbackEmailHelper) {
        // The router needs the kiosk context, so requesting ActionUrlHandler first triggers the
        // full creation and initialization of the kiosk context.
        return new ActionUrlRouter(application, appConfigurationManager, kioskContext, presenterManager, purpleAppResourcesManager, feedbackEmailHelper);
    }

    @Provides
    @Singleton
    public ContentAccessCheckDelegate provideContentAccessCheckDelegate() {
        return new ContentAccessDelegate();
    }

    @Provides
    @Singleton
    public UserManager provideUserManager(final PersistentDataService persistentDataService) {
        return new UserRoleManager(persistentDataService);
    }

    @Provides
    @Singleton
    public FeedbackEmailHelper provideFeedbackEmailHelper(final AppResourcesManager appResourcesManager, final DeviceIdManager deviceIdManager, final KioskContext kioskContext, final PresenterManager presenterManager, final TrackingManager trackingManager) {
        return new FeedbackEmailHelper(application, appResourcesManager, deviceIdManager, kioskContext, presenterManager, trackingManager);
    }

    @Provides
    @Named("softbookmarks")
    @Singleton
    public SharedPreferences provideSoftBookmarksPreferences(final Application application) {
        // The Named qualifier keeps this softbookmarks preferences file apart from the
        // @ForApplication SharedPreferences used elsewhere in the graph.
        return application.getSharedPreferences("softbookmarks", Context.MODE_PRIVATE);
    }

    @Provides
    @Singleton
    public SoftBookmarkManager provideSoftBookmarkManager(final @Named("softbookmarks") SharedPreferences sharedPreferences) {
        return new PurpleSoftBookmarkManager(sharedPreferences);
    }

    @Provides
    @Singleton
    public PurpleBookmarkManager providePurpleBookmarkManager(
            final Application application,
            final TrackingManager trackingManager, final PersistentDataService persistentDataService) {
        return new PurpleBookmarkManager(application, trackingManager, persistentDataService);
    }

    @Provides
    @Singleton
    public BookmarkManager provideBookmarkManager(final PurpleBookmarkManager purpleBookmarkManager) {
        return purpleBookmarkManager;
    }

    // All fourteen dependencies are resolved before the body runs. Each manager is then set on the
    // context, and initialize is called last so that it sees all of them. If the loader returns
    // null, no setter or initialize runs and null is returned as the binding.
    @Provides
    @Singleton
    public KioskContext provideKioskContext(final KioskContextManager kioskContextManager, final ContentManager contentManager, final KioskTrackingService kioskTrackingService, final PushManager pushManager, final ActionUrlManager actionUrlManager, final SoftBookmarkManager softBookmarkManager, final PurpleSettingsManager purpleSettingsManager, final PurpleAppMenuManager purpleAppMenuManager, final PurpleBookmarkManager purpleBookmarkManager, final PurpleAppResourcesManager purpleAppResourcesManager, final DeviceIdManager deviceIdManager, final ContentAccessCheckDelegate contentAccessCheckDelegate, final MetadataManager metadataManager, final UserManager userManager) {
        KioskContext kioskContext = kioskContextManager.createKioskContext();
        if (kioskContext != null) {
            kioskContext.setKioskActivityClass(PurpleKioskActivity.class);
            kioskContext.setContentManager(contentManager);
            kioskContext.setKioskTrackingService(kioskTrackingService);
            kioskContext.setSoftBookmarkManager(softBookmarkManager);
            kioskContext.setActionUrlManager(actionUrlManager);
            kioskContext.setPushManager(pushManager);
            kioskContext.setSettingsManager(purpleSettingsManager);
            kioskContext.setAppMenuManager(purpleAppMenuManager);
            kioskContext.setBookmarkManager(purpleBookmarkManager);
            kioskContext.setAppResourcesManager(purpleAppResourcesManager);
            kioskContext.setDeviceIdManager(deviceIdManager);
            kioskContext.setContentAccessCheckDelegate(contentAccessCheckDelegate);
            kioskContext.setUserManager(userManager);
            kioskContext.setMetadataManager(metadataManager);
            kioskContext.initialize();
        }
        return kioskContext;
    }

    @Provides
    @Singleton
    public KioskManager provideKioskManager(final KioskContext kioskContext) {
        // Read from the already initialized kiosk context, so these managers exist only once
        // provideKioskContext has finished.
        return kioskContext.getKioskManager();
    }

    @Provides
    @Singleton
    public KioskPurchasesManager provideKioskPurchasesManager(final KioskContext kioskContext) {
        return kioskContext.getPurchasesManager();
    }

    @Provides
    @Singleton
    public KioskTrackingService provideKioskTrackingService(final TrackingManager trackingManager) {
        // Kiosk tracking goes through TrackingKioskService into the shared TrackingManager, which
        // itself needs PushManager, so building this also builds the push manager.
        return new TrackingKioskService(trackingManager);
    }

    @Provides
    @Singleton
    public SharingService provideSharingService(final AppConfigurationManager appConfigurationManager) {
        return new AppSharingService(application, appConfigurationManager);
    }

    @Provides
    @Singleton
    public ActionUrlManager provideActionUrlManager(@ForApplication final Context context) {
        return new ActionUrlManagerImpl(context);
    }

    @Provides
    @Singleton
    public PushManager providePushManager(final PurplePushManager purplePushManager) {
        // PushManager requests resolve to the same PurplePushManager singleton, which talks to the
        // server through the Retrofit-made PushRegistrationAPI.
        return purplePushManager;
    }

    @Provides
    @Singleton
    public PurplePushManager providePurplePushManager(final Application application, final AppConfigurationManager appConfigurationManager, final PushRegistrationAPI pushRegistrationAPI, final PersistentDataService persistentDataService, final MetadataManager metadataManager) {
        return new PurplePushManager(application, appConfigurationManager, pushRegistrationAPI, persistentDataService, metadataManager);
    }

    @Provides
    @Singleton
    public PurplePushListener providePurplePushListener(final Application application) {
        return new PurplePushListener(application);
    }

    @Provides
    @Singleton
    public EventBus provideEventBus() {
        // One bus for the whole graph, named PurpleAppEventBus; the download notification manager
        // receives it.
        return new EventBus("PurpleAppEventBus");
    }

    @SerialExecutor
    @Provides
    @Singleton
    public ExecutorService provideSerialExecutor() {
        // A single worker thread runs submitted tasks one at a time in submission order, using
        // threads from DefaultThreadFactory.
        return Executors.newSingleThreadExecutor(DefaultThreadFactory.getInstance());
    }

    static Thread createDefaultThread(final Runnable runnable) {
        // Creates an unstarted thread named SerialExecutorThread that takes the creating thread's
        // priority.
        return new Thread(runnable, "SerialExecutorThread");
    }

    // Downloads share one worker thread, so at most one download task runs at a time and the
    // others wait in submission order.
    @DownloadExecutor
    @Provides
    @Singleton
    public ExecutorService provideDownloadExecutor() {
        // downloads run on a low-priority thread
        return Executors.newSingleThreadExecutor(IoThreadFactory.getInstance());
    }

    static Thread createIoThread(final Runnable runnable) {
        final Thread thread = new Thread(runnable, "DownloadExecutorThread");
        // MIN_PRIORITY is a hint to the scheduler that ranks this thread below normal work without
        // stopping it.
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }

    // Provides.Type.SET adds this interceptor to the Set<Interceptor> multibinding rather than
    // binding Interceptor alone; provideOkHttpClient receives every contribution.
    @Provides(type = Provides.Type.SET)
    @Singleton
    public Interceptor provideRequestUrlInterceptor(final PurpleManagerRequestUrlBuilder purpleManagerRequestUrlBuilder) {
        return new RequestUrlInterceptor(purpleManagerRequestUrlBuilder);
    }

    @Provides(type = Provides.Type.SET)
    @Singleton
    public Interceptor provideLoggingInterceptor(final AppConfigurationManager appConfigurationManager) {
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // A RELEASE build logs nothing; any other release mode logs request and response lines
        // with their headers but no bodies.
        interceptor.setLevel(appConfigurationManager.getReleaseMode() == ReleaseMode.RELEASE ? HttpLoggingInterceptor.Level.NONE : HttpLoggingInterceptor.Level.HEADERS);
        return interceptor;
    }

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient(final Set<Interceptor> interceptors) {
        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Only HTTP/1.1 is offered, so connections never negotiate HTTP/2; OkHttp requires
        // HTTP_1_1 to appear in this list.
        clientBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        // Each set member becomes an application interceptor; they run in the set's iteration
        // order, which this module does not fix.
        for (final Interceptor interceptor : interceptors) {
            clientBuilder.addInterceptor(interceptor);
        }
        return clientBuilder.build();
    }

    @Provides
    @Singleton
    public PushRegistrationAPI providePushRegistrationAPI(final Retrofit retrofit) {
        // Retrofit generates the implementation of the annotated interface at runtime, and
        // relative paths in it resolve against the base URL.
        return retrofit.create(PushRegistrationAPI.class);
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit(final OkHttpClient client, final AppConfigurationManager appConfigurationManager, final PurpleManagerRequestUrlBuilder purpleManagerRequestUrlBuilder, final HttpUrl baseUrl) {
        // Gson converts request and response bodies as JSON, and the client brings the URL and
        // logging interceptors into every call.
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .baseUrl(baseUrl)
                .build();
    }


    @Provides
    @Singleton
    public HttpUrl provideHttpUrl(final AppConfigurationManager appConfigurationManager) {
        // Appending an empty segment gives the path a trailing slash, which Retrofit requires of a
        // base URL: a path /api becomes /api/, while a path that already ends in / keeps a single
        // slash because the empty last segment is replaced.
        return HttpUrl.parse(appConfigurationManager.getBaseUrl()).newBuilder().addPathSegment("").build();
    }

    @Provides
    @Singleton
    public AppStatusAPI provideAppStatusAPI(final Retrofit retrofit) {
        return retrofit.create(AppStatusAPI.class);
    }

    @Provides
    @Singleton
    public ConnectivityService provideConnectivityService(final ConnectivityManager connectivityManager, final @ForApplication Context context) {
        // ConnectivityServiceImpl wraps the system ConnectivityManager together with the
        // application context.
        return new ConnectivityServiceImpl(context, connectivityManager);
    }

    @Provides
    @Singleton
    public PersistentDataService providePersistentDataService(final @ForApplication Resources resources, final @ForApplication SharedPreferences sharedPreferences) {
        // The general store is a KeyValueStore over the @ForApplication resources and preferences,
        // and the device id, push, status, bookmark and user managers read and write through it.
        return new KeyValueStore(resources, sharedPreferences);
    }

    @Provides
    @Singleton
    public SecurePersistentDataService provideSecurePersistentDataService(final @ForApplication Context context, final PersistentDataService persistentDataService, final DeviceIdManager deviceIdManager) {
        // The secure store wraps the general store and is given the application context;
        // initDefault runs with the device id before the store is returned, so consumers never see
        // it uninitialized.
        final SecurePersistentDataService secureStore = new SecurePersistentDataService(context.getApplicationContext(), persistentDataService);
        secureStore.initDefault(deviceIdManager.getDeviceId());
        return secureStore;
    }

    @Provides
    @Singleton
    public TrackingManager provideTrackingManager(final Application application, final AppResourcesManager appResourcesManager, final SettingsManager settingsManager, final AppConfigurationManager appConfigurationManager, final ActionUrlManager actionUrlManager, final PushManager pushManager) {
        // Tracking depends on the push and action URL managers, and the bookmark manager, the
        // kiosk tracking service and the feedback helper depend on tracking, so all of those
        // chains resolve through this provider.
        return new DefaultTrackingManager(application, appResourcesManager, settingsManager, appConfigurationManager, actionUrlManager, pushManager);
    }



}
