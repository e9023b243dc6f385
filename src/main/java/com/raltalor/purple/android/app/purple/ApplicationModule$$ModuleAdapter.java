/*
 * Connects the provider methods of ApplicationModule to the Dagger 1 object graph. getBindings
 * registers one nested adapter per key, where a key is a type name with an optional qualifier
 * prefix. The linker drives each adapter in a fixed order: attach looks up the bindings its
 * provider method needs, getDependencies reports those bindings for validation, and get calls the
 * module method with the values they produce. Every adapter shares the single ApplicationModule
 * instance passed to getBindings and is flagged singleton, so each provider method runs at most
 * once per graph. Networking forms a chain: interceptors gathered into a set feed the
 * OkHttpClient, which with the base HttpUrl feeds Retrofit, which creates the AppStatusAPI and
 * PushRegistrationAPI services.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Application;

import com.raltalor.purple.android.app.ActionUrlHandler;
import com.raltalor.purple.android.app.SharingService;
import com.raltalor.purple.android.app.bookmarks.BookmarkManager;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.purple.bookmarks.PurpleBookmarkManager;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.app.purple.feedback.FeedbackEmailHelper;
import com.raltalor.purple.android.app.purple.initialization.AppInitializationManager;
import com.raltalor.purple.android.app.purple.menu.PurpleAppMenuManager;
import com.raltalor.purple.android.app.purple.push.PurplePushListener;
import com.raltalor.purple.android.app.purple.push.PurplePushManager;
import com.raltalor.purple.android.app.purple.push.PushRegistrationAPI;
import com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager;
import com.raltalor.purple.android.app.purple.status.AppStatusAPI;
import com.raltalor.purple.android.app.purple.status.AppStatusManager;
import com.raltalor.purple.android.app.purple.status.PurpleAppResourcesManager;
import com.raltalor.purple.android.commons.DefaultAndroidApplicationModule;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;
import dagger.internal.SetBinding;

import de.psdev.asyncotto.EventBus;

import java.util.Set;

/** Registers the provider bindings declared by {@link ApplicationModule} with the object graph. */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
	/**
	 * Keys of the types whose members may be injected through this module, each written as
	 * "members/" plus the fully qualified class name. A type missing from this list cannot have
	 * its fields injected by a graph built from this module, so a new injectable entry point must
	 * be added here with the same prefix.
	 */
	private static final String[] memberNames = { "members/com.raltalor.purple.android.app.purple.PurpleApplication","members/com.raltalor.purple.android.app.purple.push.FcmInstanceIdListener","members/com.raltalor.purple.android.app.purple.push.FcmIntentService","members/com.raltalor.purple.android.app.purple.tracking.InstallReceiver", };
	/**
	 * Empty, so the module asks for no static field injection.
	 */
	private static final Class<?>[] staticInjections = { };
	/**
	 * The included module is loaded together with this one. The adapter declares itself complete,
	 * so keys requested here but never contributed in getBindings must be bound by this include or
	 * by its own includes. Those keys are the ForApplication-qualified Context, Resources and
	 * SharedPreferences, plus Application and ConnectivityManager.
	 */
	private static final Class<?>[] includes = { DefaultAndroidApplicationModule.class, };

	/**
	 * The superclass arguments are, in order: the module class; the injectable member keys; the
	 * static injections; overrides set to false, so a second binding for an existing key is a
	 * duplicate rather than a replacement; the includes; complete set to true; and library set to
	 * true, so bindings that no injection point uses are not reported as unused.
	 */
	public ApplicationModule$$ModuleAdapter() {
		super(ApplicationModule.class, memberNames, staticInjections, false, includes, true, true);
	}

	/**
	 * Called once with the module instance whose methods will run, and every adapter keeps that
	 * same instance. Each key string must match, character for character, the key that dependents
	 * pass to requestBinding, including any qualifier prefix such as the Named or ForApplication
	 * annotation text. A mismatch leaves the dependency unresolved. Registration order here does
	 * not decide construction order, because dependencies are linked later through attach and
	 * values are created lazily in get.
	 */
	@Override
	public void getBindings(BindingsGroup binder, ApplicationModule module) {
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.purple.initialization.AppInitializationManager", new ProvideAppInitializationManagerProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.purple.config.AppConfigurationManager", new ProvideAppConfigurationManagerProvidesAdapter(module));
		// Several interface keys are served from a concrete manager that has its own key in this
		// list: this one, SettingsManager, AppResourcesManager, AppMenuManager, BookmarkManager
		// and PushManager. Because the concrete binding is a singleton, code asking for the
		// interface and code asking for the concrete type both draw on the same cached concrete
		// instance.
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.config.ConfigurationManager", new ProvideConfigurationManagerProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager", new ProvidePurpleSettingsManagerProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.SettingsManager", new ProvideSettingsManagerProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.DeviceIdManager", new ProvideDeviceIdManagerProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.metadata.MetadataManager", new ProvideMetadataManagerProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.content.ContentManager", new ProvideContentManagerProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.purple.DownloadNotificationManager", new ProvideDownloadNotificationManagerProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder", new ProvidePurpleManagerRequestUrlBuilderProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.purple.status.AppStatusManager", new ProvideAppStatusManagerProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.purple.status.PurpleAppResourcesManager", new ProvidePurpleAppResourcesManagerProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.AppResourcesManager", new ProvideAppResourcesManagerProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.content.manager.ContentDownloadStateManager", new ProvideContentDownloadStateManagerProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.presenter.PresenterManager", new ProvidePresenterManagerProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.purple.kiosk.KioskContextManager", new ProvideAppKioskManagerProvidesAdapter(module));
		binder.contributeProvidesBinding("org.simpleframework.xml.Serializer", new ProvideDefaultSerializerProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.purple.menu.PurpleAppMenuManager", new ProvidePurpleAppMenuManagerProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.menu.AppMenuManager", new ProvideAppMenuManagerProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.ActionUrlHandler", new ProvideActionUrlHandlerProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.ContentAccessCheckDelegate", new ProvideContentAccessCheckDelegateProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.UserManager", new ProvideUserManagerProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.purple.feedback.FeedbackEmailHelper", new ProvideFeedbackEmailHelperProvidesAdapter(module));
		// The Named("softbookmarks") qualifier keeps these preferences separate from the
		// ForApplication SharedPreferences used by the plain persistent data service. The
		// soft-bookmark manager adapter is the only consumer of this key, and it repeats the
		// identical string.
		binder.contributeProvidesBinding("@javax.inject.Named(value=softbookmarks)/android.content.SharedPreferences", new ProvideSoftBookmarkSharedPreferencesProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.SoftBookmarkManager", new ProvideSoftBookmarkManagerProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.purple.bookmarks.PurpleBookmarkManager", new ProvidePurpleBookmarkManagerProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.bookmarks.BookmarkManager", new ProvideBookmarkManagerProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.kiosk.KioskContext", new ProvideKioskContextProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.kiosk.KioskManager", new ProvideKioskManagerProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.kiosk.KioskPurchasesManager", new ProvideKioskPurchasesManagerProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.kiosk.KioskTrackingService", new ProvideKioskTrackingServiceProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.SharingService", new ProvideSharingServiceProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.ActionUrlManager", new ProvideActionUrlManagerProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.push.PushManager", new ProvidePushManagerProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.purple.push.PurplePushManager", new ProvidePurplePushManagerProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.purple.push.PurplePushListener", new ProvidePurplePushListenerProvidesAdapter(module));
		binder.contributeProvidesBinding("de.psdev.asyncotto.EventBus", new ProvideEventBusProvidesAdapter(module));
		// The two ExecutorService bindings have the same type and differ only in their qualifier
		// prefix. A dependent gets the serial or the download executor purely by which prefix it
		// requests, and an unqualified ExecutorService key matches neither.
		binder.contributeProvidesBinding("@com.raltalor.purple.android.app.purple.SerialExecutor()/java.util.concurrent.ExecutorService", new ProvideSerialExecutorProvidesAdapter(module));
		binder.contributeProvidesBinding("@com.raltalor.purple.android.commons.DownloadExecutor()/java.util.concurrent.ExecutorService", new ProvideDownloadExecutorProvidesAdapter(module));
		// SetBinding.add contributes this provider as one element of the set bound under the
		// Set<Interceptor> key instead of registering it as a standalone binding. Both interceptor
		// providers declare the same element key okhttp3.Interceptor, so registering them with
		// contributeProvidesBinding would make two bindings claim one key.
		SetBinding.add(binder, "java.util.Set<okhttp3.Interceptor>", new ProvideDefaultRequestParamsInterceptorProvidesAdapter(module));
		// This is the second contribution to the same set key. The OkHttpClient adapter requests
		// that set key and so receives a set holding both interceptors.
		SetBinding.add(binder, "java.util.Set<okhttp3.Interceptor>", new ProvideLoggingInterceptorProvidesAdapter(module));
		// Only the Retrofit adapter in this module requests the client. Retrofit in turn backs
		// both API services, so a change to this client or to its interceptors affects every
		// request made through them.
		binder.contributeProvidesBinding("okhttp3.OkHttpClient", new ProvideLoggingOkHttpClientProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.purple.push.PushRegistrationAPI", new ProvideGcmRegistrationAPIProvidesAdapter(module));
		binder.contributeProvidesBinding("retrofit2.Retrofit", new ProvideRetrofitProvidesAdapter(module));
		binder.contributeProvidesBinding("okhttp3.HttpUrl", new ProvideBaseUrlProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.purple.status.AppStatusAPI", new ProvideAppStatusAPIProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.commons.ConnectivityService", new ProvideConnectivityServiceProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.commons.persistence.PersistentDataService", new ProvideSimplePersistentDataServiceProvidesAdapter(module));
		// The secure store is layered on the plain PersistentDataService registered just above and
		// on the DeviceIdManager. Requesting it therefore creates both of those first if they do
		// not exist yet.
		binder.contributeProvidesBinding("com.raltalor.purple.android.commons.persistence.SecurePersistentDataService", new SecurePersistentDataServiceProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.tracking.TrackingManager", new ProvidePurpleTrackingManagerProvidesAdapter(module));
	}

	/**
	 * Provides the TrackingManager singleton. Three adapters here depend on it: the kiosk tracking
	 * service, the Purple bookmark manager and the feedback email helper. Its own dependencies
	 * include the push and action URL managers, so the first request for tracking also builds
	 * those.
	 */
	public static final class ProvidePurpleTrackingManagerProvidesAdapter extends ProvidesBinding<com.raltalor.purple.android.app.tracking.TrackingManager> {
		private final ApplicationModule module;

		public ProvidePurpleTrackingManagerProvidesAdapter(ApplicationModule module) {
			// The first argument is the key and must equal the string passed to
			// contributeProvidesBinding. True marks the binding singleton, so the linker caches
			// the first value get returns. The last two strings only describe the binding by
			// module and method. The module method actually invoked is whichever one get calls.
			super("com.raltalor.purple.android.app.tracking.TrackingManager", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "providePurpleTrackingManager");
			this.module = module;
			// Marking the binding as library exempts it from the unused-binding check. The graph
			// then accepts this provider even when no injection point asks for it.
			setLibrary(true);
		}

		/**
		 * Each Binding field stays null until attach runs. get dereferences all of them, so the
		 * linker must attach this adapter before any call to get.
		 */
		private Binding<android.app.Application> application;
		private Binding<com.raltalor.purple.android.app.AppResourcesManager> appResourcesManager;
		private Binding<com.raltalor.purple.android.app.SettingsManager> settingsManager;
		private Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager> appConfigurationManager;
		private Binding<com.raltalor.purple.android.app.ActionUrlManager> actionUrlManager;
		private Binding<com.raltalor.purple.android.app.push.PushManager> pushManager;

		/**
		 * Looks up each dependency by key and names ApplicationModule as the requester, so an
		 * unresolved key is reported against this module. The adapter's class loader is passed so
		 * the linker can load the type behind each key. The Application key has no qualifier and
		 * is satisfied from outside this adapter.
		 */
		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			application = (Binding<android.app.Application>) linker.requestBinding("android.app.Application", ApplicationModule.class, getClass().getClassLoader());
			appResourcesManager = (Binding<com.raltalor.purple.android.app.AppResourcesManager>) linker.requestBinding("com.raltalor.purple.android.app.AppResourcesManager", ApplicationModule.class, getClass().getClassLoader());
			settingsManager = (Binding<com.raltalor.purple.android.app.SettingsManager>) linker.requestBinding("com.raltalor.purple.android.app.SettingsManager", ApplicationModule.class, getClass().getClassLoader());
			appConfigurationManager = (Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.config.AppConfigurationManager", ApplicationModule.class, getClass().getClassLoader());
			actionUrlManager = (Binding<com.raltalor.purple.android.app.ActionUrlManager>) linker.requestBinding("com.raltalor.purple.android.app.ActionUrlManager", ApplicationModule.class, getClass().getClassLoader());
			pushManager = (Binding<com.raltalor.purple.android.app.push.PushManager>) linker.requestBinding("com.raltalor.purple.android.app.push.PushManager", ApplicationModule.class, getClass().getClassLoader());
		}

		/**
		 * Reports the six bindings fetched in attach so that graph validation can walk them. A
		 * dependency added to attach but left out here would escape that walk. The injectables set
		 * stays untouched because a provider method has no members of its own to inject.
		 */
		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(application);
			bindings.add(appResourcesManager);
			bindings.add(settingsManager);
			bindings.add(appConfigurationManager);
			bindings.add(actionUrlManager);
			bindings.add(pushManager);
		}

		/**
		 * Calls the module's tracking provider with freshly resolved values in parameter order.
		 * Java evaluates the arguments left to right, so Application, then AppResourcesManager,
		 * then the rest are obtained in that order. Any of them not yet created is built at that
		 * moment, before the manager itself is constructed.
		 */
		@Override
		public com.raltalor.purple.android.app.tracking.TrackingManager get() {
			return module.provideTrackingManager(application.get(), appResourcesManager.get(), settingsManager.get(), appConfigurationManager.get(), actionUrlManager.get(), pushManager.get());
		}

	}

	/**
	 * Provides the secure persistent store. No adapter in this module requests it, which is why
	 * the library flag matters for it.
	 */
	public static final class SecurePersistentDataServiceProvidesAdapter extends ProvidesBinding<com.raltalor.purple.android.commons.persistence.SecurePersistentDataService> {
		private final ApplicationModule module;

		public SecurePersistentDataServiceProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.commons.persistence.SecurePersistentDataService", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "securePersistentDataService");
			this.module = module;
			setLibrary(true);
		}

		private Binding<android.content.Context> context;
		private Binding<com.raltalor.purple.android.commons.persistence.PersistentDataService> persistentDataService;
		private Binding<com.raltalor.purple.android.app.DeviceIdManager> deviceIdManager;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			// The Context key carries the ForApplication qualifier prefix. An unqualified Context
			// key would be a different binding and is not what this provider receives.
			context = (Binding<android.content.Context>) linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
			persistentDataService = (Binding<com.raltalor.purple.android.commons.persistence.PersistentDataService>) linker.requestBinding("com.raltalor.purple.android.commons.persistence.PersistentDataService", ApplicationModule.class, getClass().getClassLoader());
			deviceIdManager = (Binding<com.raltalor.purple.android.app.DeviceIdManager>) linker.requestBinding("com.raltalor.purple.android.app.DeviceIdManager", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(context);
			bindings.add(persistentDataService);
			bindings.add(deviceIdManager);
		}

		/**
		 * Resolves the context, the plain data service and the device id manager, then passes them
		 * in that order to the module's secure-store method. Only the first call builds the store,
		 * since the binding is singleton.
		 */
		@Override
		public com.raltalor.purple.android.commons.persistence.SecurePersistentDataService get() {
			return module.provideSecurePersistentDataService(context.get(), persistentDataService.get(), deviceIdManager.get());
		}

	}

	/**
	 * Provides the plain PersistentDataService, a shared singleton. Seven other adapters here
	 * request it: the secure store, the Purple push manager, the Purple bookmark manager, the user
	 * manager, the Purple app resources manager, the app status manager and the device id manager.
	 * All of them therefore receive the same instance.
	 */
	public static final class ProvideSimplePersistentDataServiceProvidesAdapter extends ProvidesBinding<com.raltalor.purple.android.commons.persistence.PersistentDataService> {
		private final ApplicationModule module;

		public ProvideSimplePersistentDataServiceProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.commons.persistence.PersistentDataService", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideSimplePersistentDataService");
			this.module = module;
			setLibrary(true);
		}

		private Binding<android.content.res.Resources> resources;
		private Binding<android.content.SharedPreferences> sharedPreferences;

		/**
		 * Both Resources and SharedPreferences are requested under the ForApplication qualifier.
		 * Neither key is contributed in getBindings, so the included module side must bind them.
		 */
		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			resources = (Binding<android.content.res.Resources>) linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.res.Resources", ApplicationModule.class, getClass().getClassLoader());
			sharedPreferences = (Binding<android.content.SharedPreferences>) linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.SharedPreferences", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(resources);
			bindings.add(sharedPreferences);
		}

		/**
		 * Builds the store from the qualified Resources and preferences. It needs nothing else
		 * from this module, which lets it sit at the bottom of the many chains that depend on it.
		 */
		@Override
		public com.raltalor.purple.android.commons.persistence.PersistentDataService get() {
			return module.providePersistentDataService(resources.get(), sharedPreferences.get());
		}

	}

	/**
	 * Provides ConnectivityService. The Purple app resources manager and the app status manager
	 * both consume it.
	 */
	public static final class ProvideConnectivityServiceProvidesAdapter extends ProvidesBinding<com.raltalor.purple.android.commons.ConnectivityService> {
		private final ApplicationModule module;

		public ProvideConnectivityServiceProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.commons.ConnectivityService", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideConnectivityService");
			this.module = module;
			setLibrary(true);
		}

		private Binding<android.net.ConnectivityManager> connectivityManager;
		private Binding<android.content.Context> context;

		/**
		 * ConnectivityManager is requested by its plain type key without a qualifier, while
		 * Context uses the ForApplication prefix. Keeping the two key forms distinct here matches
		 * how each is bound.
		 */
		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			connectivityManager = (Binding<android.net.ConnectivityManager>) linker.requestBinding("android.net.ConnectivityManager", ApplicationModule.class, getClass().getClassLoader());
			context = (Binding<android.content.Context>) linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(connectivityManager);
			bindings.add(context);
		}

		@Override
		public com.raltalor.purple.android.commons.ConnectivityService get() {
			return module.provideConnectivityService(connectivityManager.get(), context.get());
		}

	}

	/**
	 * Provides the app status service from the shared Retrofit singleton. The app status manager
	 * adapter is its only consumer in this module.
	 */
	public static final class ProvideAppStatusAPIProvidesAdapter extends ProvidesBinding<AppStatusAPI> {
		private final ApplicationModule module;

		public ProvideAppStatusAPIProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.purple.status.AppStatusAPI", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideAppStatusAPI");
			this.module = module;
			setLibrary(true);
		}

		private Binding<retrofit2.Retrofit> retrofit;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			retrofit = (Binding<retrofit2.Retrofit>) linker.requestBinding("retrofit2.Retrofit", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(retrofit);
		}

		/**
		 * Obtaining Retrofit here first builds the whole network chain behind it if it is not
		 * already cached: configuration, base URL, URL builder, interceptor set and client.
		 */
		@Override
		public AppStatusAPI get() {
			return module.provideAppStatusAPI(retrofit.get());
		}

	}

	/**
	 * Provides the base HttpUrl derived from AppConfigurationManager. Only the Retrofit adapter
	 * requests it.
	 */
	public static final class ProvideBaseUrlProvidesAdapter extends ProvidesBinding<okhttp3.HttpUrl> {
		private final ApplicationModule module;

		public ProvideBaseUrlProvidesAdapter(ApplicationModule module) {
			super("okhttp3.HttpUrl", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideBaseUrl");
			this.module = module;
			setLibrary(true);
		}

		private Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager> appConfigurationManager;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			appConfigurationManager = (Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.config.AppConfigurationManager", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(appConfigurationManager);
		}

		/**
		 * Passes the configuration manager to the module's URL method. Because the result is
		 * cached as a singleton, a configuration change after the first call does not produce a
		 * new HttpUrl through this binding.
		 */
		@Override
		public okhttp3.HttpUrl get() {
			return module.provideHttpUrl(appConfigurationManager.get());
		}

	}

	/**
	 * Combines client, configuration, request URL builder and base URL into one Retrofit instance.
	 * This binding is the hub of the network chain. The app status service and the push
	 * registration service are both created from this single cached instance.
	 */
	public static final class ProvideRetrofitProvidesAdapter extends ProvidesBinding<retrofit2.Retrofit> {
		private final ApplicationModule module;

		public ProvideRetrofitProvidesAdapter(ApplicationModule module) {
			super("retrofit2.Retrofit", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideRetrofit");
			this.module = module;
			setLibrary(true);
		}

		private Binding<okhttp3.OkHttpClient> okHttpClient;
		private Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager> appConfigurationManager;
		private Binding<com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder> purpleManagerRequestUrlBuilder;
		private Binding<okhttp3.HttpUrl> httpUrl;

		/**
		 * Four dependencies are requested, and the OkHttpClient among them pulls in the
		 * interceptor set and its two contributors in turn.
		 */
		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			okHttpClient = (Binding<okhttp3.OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", ApplicationModule.class, getClass().getClassLoader());
			appConfigurationManager = (Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.config.AppConfigurationManager", ApplicationModule.class, getClass().getClassLoader());
			purpleManagerRequestUrlBuilder = (Binding<com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder>) linker.requestBinding("com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder", ApplicationModule.class, getClass().getClassLoader());
			httpUrl = (Binding<okhttp3.HttpUrl>) linker.requestBinding("okhttp3.HttpUrl", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(okHttpClient);
			bindings.add(appConfigurationManager);
			bindings.add(purpleManagerRequestUrlBuilder);
			bindings.add(httpUrl);
		}

		/**
		 * Arguments are resolved in the order client, configuration, URL builder, base URL and
		 * then handed to the module method. This order must stay aligned with that method's
		 * parameters.
		 */
		@Override
		public retrofit2.Retrofit get() {
			return module.provideRetrofit(okHttpClient.get(), appConfigurationManager.get(), purpleManagerRequestUrlBuilder.get(), httpUrl.get());
		}

	}

	/**
	 * Provides the push registration service from the shared Retrofit. The Purple push manager is
	 * the only adapter here that requests it.
	 */
	public static final class ProvideGcmRegistrationAPIProvidesAdapter extends ProvidesBinding<PushRegistrationAPI> {
		private final ApplicationModule module;

		public ProvideGcmRegistrationAPIProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.purple.push.PushRegistrationAPI", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideGcmRegistrationAPI");
			this.module = module;
			setLibrary(true);
		}

		private Binding<retrofit2.Retrofit> retrofit;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			retrofit = (Binding<retrofit2.Retrofit>) linker.requestBinding("retrofit2.Retrofit", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(retrofit);
		}

		/**
		 * Hands the cached Retrofit to the module method. A second service created the same way
		 * would share this Retrofit instance.
		 */
		@Override
		public PushRegistrationAPI get() {
			return module.providePushRegistrationAPI(retrofit.get());
		}

	}

	/**
	 * Builds the OkHttpClient from the whole interceptor set rather than from named interceptors.
	 * Adding another interceptor therefore needs only another SetBinding.add in getBindings and no
	 * change to this adapter.
	 */
	public static final class ProvideLoggingOkHttpClientProvidesAdapter extends ProvidesBinding<okhttp3.OkHttpClient> {
		private final ApplicationModule module;

		public ProvideLoggingOkHttpClientProvidesAdapter(ApplicationModule module) {
			super("okhttp3.OkHttpClient", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideLoggingOkHttpClient");
			this.module = module;
			setLibrary(true);
		}

		private Binding<Set<okhttp3.Interceptor>> interceptors;

		/**
		 * The requested key is the set key used by both SetBinding.add calls, not the element key
		 * okhttp3.Interceptor. Requesting the element key would find neither contribution.
		 */
		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			interceptors = (Binding<Set<okhttp3.Interceptor>>) linker.requestBinding("java.util.Set<okhttp3.Interceptor>", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(interceptors);
		}

		/**
		 * The set passed to the client holds whatever elements were contributed under the set key;
		 * with the contributions in getBindings that is the request-parameter interceptor and the
		 * logging interceptor.
		 */
		@Override
		public okhttp3.OkHttpClient get() {
			return module.provideOkHttpClient(interceptors.get());
		}

	}

	/**
	 * Provides the logging interceptor as one element of the interceptor set. getBindings adds it
	 * only through SetBinding.add, so it is reachable only as part of that set.
	 */
	public static final class ProvideLoggingInterceptorProvidesAdapter extends ProvidesBinding<okhttp3.Interceptor> {
		private final ApplicationModule module;

		public ProvideLoggingInterceptorProvidesAdapter(ApplicationModule module) {
			super("okhttp3.Interceptor", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideLoggingInterceptor");
			this.module = module;
			setLibrary(true);
		}

		private Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager> appConfigurationManager;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			appConfigurationManager = (Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.config.AppConfigurationManager", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(appConfigurationManager);
		}

		/**
		 * The interceptor is built from the configuration manager, which the configuration
		 * provider constructs first when needed.
		 */
		@Override
		public okhttp3.Interceptor get() {
			return module.provideLoggingInterceptor(appConfigurationManager.get());
		}

	}

	/**
	 * Provides the interceptor that uses the request URL builder, as the other element of the
	 * interceptor set. That same builder singleton is also given to Retrofit and to the Purple app
	 * resources manager.
	 */
	public static final class ProvideDefaultRequestParamsInterceptorProvidesAdapter extends ProvidesBinding<okhttp3.Interceptor> {
		private final ApplicationModule module;

		public ProvideDefaultRequestParamsInterceptorProvidesAdapter(ApplicationModule module) {
			super("okhttp3.Interceptor", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideDefaultRequestParamsInterceptor");
			this.module = module;
			setLibrary(true);
		}

		private Binding<com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder> purpleManagerRequestUrlBuilder;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			purpleManagerRequestUrlBuilder = (Binding<com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder>) linker.requestBinding("com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(purpleManagerRequestUrlBuilder);
		}

		/**
		 * Passes the cached URL builder to the module's interceptor method. Since the builder
		 * itself depends on the device id manager, resolving it can create that manager and its
		 * persistence and metadata dependencies.
		 */
		@Override
		public okhttp3.Interceptor get() {
			return module.provideRequestUrlInterceptor(purpleManagerRequestUrlBuilder.get());
		}

	}

	/**
	 * Provides the executor under the DownloadExecutor qualifier. It has no dependencies, so it
	 * overrides neither attach nor getDependencies and get only calls the module method. No
	 * adapter in this module requests it.
	 */
	public static final class ProvideDownloadExecutorProvidesAdapter extends ProvidesBinding<java.util.concurrent.ExecutorService> {
		private final ApplicationModule module;

		public ProvideDownloadExecutorProvidesAdapter(ApplicationModule module) {
			super("@com.raltalor.purple.android.commons.DownloadExecutor()/java.util.concurrent.ExecutorService", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideDownloadExecutor");
			this.module = module;
			setLibrary(true);
		}


		/**
		 * Being singleton, the first executor returned here is the one every injection of this
		 * qualified key receives.
		 */
		@Override
		public java.util.concurrent.ExecutorService get() {
			return module.provideDownloadExecutor();
		}

	}

	/**
	 * Provides the executor under the SerialExecutor qualifier. Like the download executor it has
	 * no dependencies, and its type key differs from that one only by the annotation prefix.
	 */
	public static final class ProvideSerialExecutorProvidesAdapter extends ProvidesBinding<java.util.concurrent.ExecutorService> {
		private final ApplicationModule module;

		public ProvideSerialExecutorProvidesAdapter(ApplicationModule module) {
			super("@com.raltalor.purple.android.app.purple.SerialExecutor()/java.util.concurrent.ExecutorService", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideSerialExecutor");
			this.module = module;
			setLibrary(true);
		}


		/**
		 * Returns the module's serial executor. The singleton flag means every request shares one
		 * instance of it.
		 */
		@Override
		public java.util.concurrent.ExecutorService get() {
			return module.provideSerialExecutor();
		}

	}

	/**
	 * Provides the EventBus singleton. Among the adapters here only the download notification
	 * manager requests it.
	 */
	public static final class ProvideEventBusProvidesAdapter extends ProvidesBinding<EventBus> {
		private final ApplicationModule module;

		public ProvideEventBusProvidesAdapter(ApplicationModule module) {
			super("de.psdev.asyncotto.EventBus", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideEventBus");
			this.module = module;
			setLibrary(true);
		}


		@Override
		public EventBus get() {
			return module.provideEventBus();
		}

	}

	/**
	 * Provides the push listener from the Application alone. Nothing else in this module depends
	 * on it.
	 */
	public static final class ProvidePurplePushListenerProvidesAdapter extends ProvidesBinding<PurplePushListener> {
		private final ApplicationModule module;

		public ProvidePurplePushListenerProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.purple.push.PurplePushListener", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "providePurplePushListener");
			this.module = module;
			setLibrary(true);
		}

		/**
		 * This field uses the imported Application type, while other adapters spell it out in
		 * full. The key string android.app.Application is identical in both cases, so they resolve
		 * to one binding.
		 */
		private Binding<Application> application;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			application = (Binding<Application>) linker.requestBinding("android.app.Application", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(application);
		}

		@Override
		public PurplePushListener get() {
			return module.providePurplePushListener(application.get());
		}

	}

	/**
	 * Provides the Purple push manager. The push registration service is among its five
	 * dependencies, so requesting this manager first can build the complete Retrofit and
	 * OkHttpClient chain. The PushManager adapter is the only consumer of this concrete key here.
	 */
	public static final class ProvidePurplePushManagerProvidesAdapter extends ProvidesBinding<PurplePushManager> {
		private final ApplicationModule module;

		public ProvidePurplePushManagerProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.purple.push.PurplePushManager", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "providePurplePushManager");
			this.module = module;
			setLibrary(true);
		}

		private Binding<android.app.Application> application;
		private Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager> appConfigurationManager;
		private Binding<com.raltalor.purple.android.app.purple.push.PushRegistrationAPI> pushRegistrationApi;
		private Binding<com.raltalor.purple.android.commons.persistence.PersistentDataService> persistentDataService;
		private Binding<com.raltalor.purple.android.app.metadata.MetadataManager> metadataManager;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			application = (Binding<android.app.Application>) linker.requestBinding("android.app.Application", ApplicationModule.class, getClass().getClassLoader());
			appConfigurationManager = (Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.config.AppConfigurationManager", ApplicationModule.class, getClass().getClassLoader());
			pushRegistrationApi = (Binding<com.raltalor.purple.android.app.purple.push.PushRegistrationAPI>) linker.requestBinding("com.raltalor.purple.android.app.purple.push.PushRegistrationAPI", ApplicationModule.class, getClass().getClassLoader());
			persistentDataService = (Binding<com.raltalor.purple.android.commons.persistence.PersistentDataService>) linker.requestBinding("com.raltalor.purple.android.commons.persistence.PersistentDataService", ApplicationModule.class, getClass().getClassLoader());
			metadataManager = (Binding<com.raltalor.purple.android.app.metadata.MetadataManager>) linker.requestBinding("com.raltalor.purple.android.app.metadata.MetadataManager", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(application);
			bindings.add(appConfigurationManager);
			bindings.add(pushRegistrationApi);
			bindings.add(persistentDataService);
			bindings.add(metadataManager);
		}

		/**
		 * Arguments come in the order application, configuration, registration service, data
		 * service, metadata. Resolving the registration service second-to-early means network
		 * setup happens before persistence and metadata are fetched, for any of them not yet
		 * cached.
		 */
		@Override
		public PurplePushManager get() {
			return module.providePurplePushManager(application.get(), appConfigurationManager.get(), pushRegistrationApi.get(), persistentDataService.get(), metadataManager.get());
		}

	}

	/**
	 * Serves the PushManager key from the Purple push manager singleton. The tracking manager and
	 * the kiosk context request this interface key, not the concrete one.
	 */
	public static final class ProvidePushManagerProvidesAdapter extends ProvidesBinding<com.raltalor.purple.android.app.push.PushManager> {
		private final ApplicationModule module;

		public ProvidePushManagerProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.push.PushManager", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "providePushManager");
			this.module = module;
			setLibrary(true);
		}

		private Binding<com.raltalor.purple.android.app.purple.push.PurplePushManager> purplePushManager;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			purplePushManager = (Binding<com.raltalor.purple.android.app.purple.push.PurplePushManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.push.PurplePushManager", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(purplePushManager);
		}

		@Override
		public com.raltalor.purple.android.app.push.PushManager get() {
			return module.providePushManager(purplePushManager.get());
		}

	}

	/**
	 * Provides ActionUrlManager from the ForApplication Context only. The tracking manager and the
	 * kiosk context consume it.
	 */
	public static final class ProvideActionUrlManagerProvidesAdapter extends ProvidesBinding<com.raltalor.purple.android.app.ActionUrlManager> {
		private final ApplicationModule module;

		public ProvideActionUrlManagerProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.ActionUrlManager", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideActionUrlManager");
			this.module = module;
			setLibrary(true);
		}

		private Binding<android.content.Context> context;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			context = (Binding<android.content.Context>) linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(context);
		}

		@Override
		public com.raltalor.purple.android.app.ActionUrlManager get() {
			return module.provideActionUrlManager(context.get());
		}

	}

	/**
	 * Provides the sharing service from the configuration manager. No adapter in this module
	 * depends on it.
	 */
	public static final class ProvideSharingServiceProvidesAdapter extends ProvidesBinding<SharingService> {
		private final ApplicationModule module;

		public ProvideSharingServiceProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.SharingService", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideSharingService");
			this.module = module;
			setLibrary(true);
		}

		private Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager> appConfigurationManager;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			appConfigurationManager = (Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.config.AppConfigurationManager", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(appConfigurationManager);
		}

		@Override
		public SharingService get() {
			return module.provideSharingService(appConfigurationManager.get());
		}

	}

	/**
	 * Provides the kiosk tracking service on top of the TrackingManager. The kiosk context is its
	 * only consumer here, so building the kiosk context also builds tracking through this path.
	 */
	public static final class ProvideKioskTrackingServiceProvidesAdapter extends ProvidesBinding<com.raltalor.purple.android.kiosk.KioskTrackingService> {
		private final ApplicationModule module;

		public ProvideKioskTrackingServiceProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.kiosk.KioskTrackingService", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideKioskTrackingService");
			this.module = module;
			setLibrary(true);
		}

		private Binding<com.raltalor.purple.android.app.tracking.TrackingManager> trackingManager;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			trackingManager = (Binding<com.raltalor.purple.android.app.tracking.TrackingManager>) linker.requestBinding("com.raltalor.purple.android.app.tracking.TrackingManager", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(trackingManager);
		}

		@Override
		public com.raltalor.purple.android.kiosk.KioskTrackingService get() {
			return module.provideKioskTrackingService(trackingManager.get());
		}

	}

	/**
	 * Provides the kiosk purchases manager from the kiosk context singleton. Its first request
	 * therefore triggers construction of that context and of every dependency the context has.
	 */
	public static final class ProvideKioskPurchasesManagerProvidesAdapter extends ProvidesBinding<com.raltalor.purple.android.kiosk.KioskPurchasesManager> {
		private final ApplicationModule module;

		public ProvideKioskPurchasesManagerProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.kiosk.KioskPurchasesManager", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideKioskPurchasesManager");
			this.module = module;
			setLibrary(true);
		}

		private Binding<com.raltalor.purple.android.kiosk.KioskContext> kioskContext;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			kioskContext = (Binding<com.raltalor.purple.android.kiosk.KioskContext>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(kioskContext);
		}

		@Override
		public com.raltalor.purple.android.kiosk.KioskPurchasesManager get() {
			return module.provideKioskPurchasesManager(kioskContext.get());
		}

	}

	/**
	 * Provides the kiosk manager the same way, from the cached kiosk context. It shares that
	 * context instance with the purchases manager, the feedback helper and the action URL handler.
	 */
	public static final class ProvideKioskManagerProvidesAdapter extends ProvidesBinding<com.raltalor.purple.android.kiosk.KioskManager> {
		private final ApplicationModule module;

		public ProvideKioskManagerProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.kiosk.KioskManager", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideKioskManager");
			this.module = module;
			setLibrary(true);
		}

		private Binding<com.raltalor.purple.android.kiosk.KioskContext> kioskContext;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			kioskContext = (Binding<com.raltalor.purple.android.kiosk.KioskContext>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(kioskContext);
		}

		@Override
		public com.raltalor.purple.android.kiosk.KioskManager get() {
			return module.provideKioskManager(kioskContext.get());
		}

	}

	/**
	 * Provides the kiosk context, which has the most dependencies in this module, fourteen in all.
	 * Four adapters request it: the kiosk manager, the kiosk purchases manager, the feedback email
	 * helper and the action URL handler. Its first request constructs most of the other managers
	 * in this module.
	 */
	public static final class ProvideKioskContextProvidesAdapter extends ProvidesBinding<com.raltalor.purple.android.kiosk.KioskContext> {
		private final ApplicationModule module;

		public ProvideKioskContextProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.kiosk.KioskContext", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideKioskContext");
			this.module = module;
			setLibrary(true);
		}

		private Binding<com.raltalor.purple.android.app.purple.kiosk.KioskContextManager> kioskContextManager;
		private Binding<com.raltalor.purple.android.content.ContentManager> contentManager;
		private Binding<com.raltalor.purple.android.kiosk.KioskTrackingService> kioskTrackingService;
		private Binding<com.raltalor.purple.android.app.push.PushManager> pushManager;
		private Binding<com.raltalor.purple.android.app.ActionUrlManager> actionUrlManager;
		private Binding<com.raltalor.purple.android.app.SoftBookmarkManager> softBookmarkManager;
		private Binding<com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager> purpleSettingsManager;
		private Binding<com.raltalor.purple.android.app.purple.menu.PurpleAppMenuManager> purpleAppMenuManager;
		private Binding<com.raltalor.purple.android.app.purple.bookmarks.PurpleBookmarkManager> purpleBookmarkManager;
		private Binding<com.raltalor.purple.android.app.purple.status.PurpleAppResourcesManager> purpleAppResourcesManager;
		private Binding<com.raltalor.purple.android.app.DeviceIdManager> deviceIdManager;
		private Binding<com.raltalor.purple.android.app.ContentAccessCheckDelegate> contentAccessCheckDelegate;
		private Binding<com.raltalor.purple.android.app.metadata.MetadataManager> metadataManager;
		private Binding<com.raltalor.purple.android.app.UserManager> userManager;

		/**
		 * Each of the fourteen keys requested here must also appear in getDependencies below, or
		 * validation would not see it. The two lists currently match field for field.
		 */
		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			kioskContextManager = (Binding<com.raltalor.purple.android.app.purple.kiosk.KioskContextManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.kiosk.KioskContextManager", ApplicationModule.class, getClass().getClassLoader());
			contentManager = (Binding<com.raltalor.purple.android.content.ContentManager>) linker.requestBinding("com.raltalor.purple.android.content.ContentManager", ApplicationModule.class, getClass().getClassLoader());
			kioskTrackingService = (Binding<com.raltalor.purple.android.kiosk.KioskTrackingService>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskTrackingService", ApplicationModule.class, getClass().getClassLoader());
			pushManager = (Binding<com.raltalor.purple.android.app.push.PushManager>) linker.requestBinding("com.raltalor.purple.android.app.push.PushManager", ApplicationModule.class, getClass().getClassLoader());
			actionUrlManager = (Binding<com.raltalor.purple.android.app.ActionUrlManager>) linker.requestBinding("com.raltalor.purple.android.app.ActionUrlManager", ApplicationModule.class, getClass().getClassLoader());
			softBookmarkManager = (Binding<com.raltalor.purple.android.app.SoftBookmarkManager>) linker.requestBinding("com.raltalor.purple.android.app.SoftBookmarkManager", ApplicationModule.class, getClass().getClassLoader());
			purpleSettingsManager = (Binding<com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager", ApplicationModule.class, getClass().getClassLoader());
			purpleAppMenuManager = (Binding<com.raltalor.purple.android.app.purple.menu.PurpleAppMenuManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.menu.PurpleAppMenuManager", ApplicationModule.class, getClass().getClassLoader());
			purpleBookmarkManager = (Binding<com.raltalor.purple.android.app.purple.bookmarks.PurpleBookmarkManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.bookmarks.PurpleBookmarkManager", ApplicationModule.class, getClass().getClassLoader());
			purpleAppResourcesManager = (Binding<com.raltalor.purple.android.app.purple.status.PurpleAppResourcesManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.status.PurpleAppResourcesManager", ApplicationModule.class, getClass().getClassLoader());
			deviceIdManager = (Binding<com.raltalor.purple.android.app.DeviceIdManager>) linker.requestBinding("com.raltalor.purple.android.app.DeviceIdManager", ApplicationModule.class, getClass().getClassLoader());
			contentAccessCheckDelegate = (Binding<com.raltalor.purple.android.app.ContentAccessCheckDelegate>) linker.requestBinding("com.raltalor.purple.android.app.ContentAccessCheckDelegate", ApplicationModule.class, getClass().getClassLoader());
			metadataManager = (Binding<com.raltalor.purple.android.app.metadata.MetadataManager>) linker.requestBinding("com.raltalor.purple.android.app.metadata.MetadataManager", ApplicationModule.class, getClass().getClassLoader());
			userManager = (Binding<com.raltalor.purple.android.app.UserManager>) linker.requestBinding("com.raltalor.purple.android.app.UserManager", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(kioskContextManager);
			bindings.add(contentManager);
			bindings.add(kioskTrackingService);
			bindings.add(pushManager);
			bindings.add(actionUrlManager);
			bindings.add(softBookmarkManager);
			bindings.add(purpleSettingsManager);
			bindings.add(purpleAppMenuManager);
			bindings.add(purpleBookmarkManager);
			bindings.add(purpleAppResourcesManager);
			bindings.add(deviceIdManager);
			bindings.add(contentAccessCheckDelegate);
			bindings.add(metadataManager);
			bindings.add(userManager);
		}

		/**
		 * Java evaluates the fourteen arguments left to right. Any dependency not yet cached is
		 * therefore created in this order, starting with the kiosk context manager and ending with
		 * the user manager. That order matters if construction of one has side effects that
		 * another relies on.
		 */
		@Override
		public com.raltalor.purple.android.kiosk.KioskContext get() {
			return module.provideKioskContext(kioskContextManager.get(), contentManager.get(), kioskTrackingService.get(), pushManager.get(), actionUrlManager.get(), softBookmarkManager.get(), purpleSettingsManager.get(), purpleAppMenuManager.get(), purpleBookmarkManager.get(), purpleAppResourcesManager.get(), deviceIdManager.get(), contentAccessCheckDelegate.get(), metadataManager.get(), userManager.get());
		}

	}

	/**
	 * Serves the BookmarkManager interface key from the Purple bookmark manager singleton. Nothing
	 * in this module requests the interface key.
	 */
	public static final class ProvideBookmarkManagerProvidesAdapter extends ProvidesBinding<BookmarkManager> {
		private final ApplicationModule module;

		public ProvideBookmarkManagerProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.bookmarks.BookmarkManager", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideBookmarkManager");
			this.module = module;
			setLibrary(true);
		}

		private Binding<com.raltalor.purple.android.app.purple.bookmarks.PurpleBookmarkManager> purpleBookmarkManager;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			purpleBookmarkManager = (Binding<com.raltalor.purple.android.app.purple.bookmarks.PurpleBookmarkManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.bookmarks.PurpleBookmarkManager", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(purpleBookmarkManager);
		}

		@Override
		public BookmarkManager get() {
			return module.provideBookmarkManager(purpleBookmarkManager.get());
		}

	}

	/**
	 * Provides the Purple bookmark manager from the application, the tracking manager and the
	 * persistent data service. The BookmarkManager adapter and the kiosk context both consume it.
	 */
	public static final class ProvidePurpleBookmarkManagerProvidesAdapter extends ProvidesBinding<PurpleBookmarkManager> {
		private final ApplicationModule module;

		public ProvidePurpleBookmarkManagerProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.purple.bookmarks.PurpleBookmarkManager", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "providePurpleBookmarkManager");
			this.module = module;
			setLibrary(true);
		}

		private Binding<android.app.Application> application;
		private Binding<com.raltalor.purple.android.app.tracking.TrackingManager> trackingManager;
		private Binding<com.raltalor.purple.android.commons.persistence.PersistentDataService> persistentDataService;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			application = (Binding<android.app.Application>) linker.requestBinding("android.app.Application", ApplicationModule.class, getClass().getClassLoader());
			trackingManager = (Binding<com.raltalor.purple.android.app.tracking.TrackingManager>) linker.requestBinding("com.raltalor.purple.android.app.tracking.TrackingManager", ApplicationModule.class, getClass().getClassLoader());
			persistentDataService = (Binding<com.raltalor.purple.android.commons.persistence.PersistentDataService>) linker.requestBinding("com.raltalor.purple.android.commons.persistence.PersistentDataService", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(application);
			bindings.add(trackingManager);
			bindings.add(persistentDataService);
		}

		/**
		 * Resolving the tracking manager here may build its six dependencies, including the push
		 * manager and therefore the network chain, before the bookmark manager itself is created.
		 */
		@Override
		public PurpleBookmarkManager get() {
			return module.providePurpleBookmarkManager(application.get(), trackingManager.get(), persistentDataService.get());
		}

	}

	/**
	 * Provides the soft bookmark manager backed by the Named("softbookmarks") preferences. The
	 * kiosk context is its only consumer in this module.
	 */
	public static final class ProvideSoftBookmarkManagerProvidesAdapter extends ProvidesBinding<com.raltalor.purple.android.app.SoftBookmarkManager> {
		private final ApplicationModule module;

		public ProvideSoftBookmarkManagerProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.SoftBookmarkManager", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideSoftBookmarkManager");
			this.module = module;
			setLibrary(true);
		}

		private Binding<android.content.SharedPreferences> sharedPreferences;

		/**
		 * The requested key must match the Named key registered in getBindings exactly, including
		 * "value=softbookmarks". Asking for the ForApplication preferences instead would hand the
		 * manager the general application preferences.
		 */
		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			sharedPreferences = (Binding<android.content.SharedPreferences>) linker.requestBinding("@javax.inject.Named(value=softbookmarks)/android.content.SharedPreferences", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(sharedPreferences);
		}

		@Override
		public com.raltalor.purple.android.app.SoftBookmarkManager get() {
			return module.provideSoftBookmarkManager(sharedPreferences.get());
		}

	}

	/**
	 * Provides the SharedPreferences bound under the Named("softbookmarks") qualifier, derived
	 * from the Application. The soft bookmark manager adapter is its only consumer.
	 */
	public static final class ProvideSoftBookmarkSharedPreferencesProvidesAdapter extends ProvidesBinding<android.content.SharedPreferences> {
		private final ApplicationModule module;

		public ProvideSoftBookmarkSharedPreferencesProvidesAdapter(ApplicationModule module) {
			super("@javax.inject.Named(value=softbookmarks)/android.content.SharedPreferences", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideSoftBookmarkSharedPreferences");
			this.module = module;
			setLibrary(true);
		}

		private Binding<android.app.Application> application;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			application = (Binding<android.app.Application>) linker.requestBinding("android.app.Application", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(application);
		}

		@Override
		public android.content.SharedPreferences get() {
			return module.provideSoftBookmarksPreferences(application.get());
		}

	}

	/**
	 * Provides the feedback email helper from five dependencies, one of which is the kiosk
	 * context. Requesting the helper therefore builds that context if it does not exist yet. The
	 * action URL handler is its only consumer here.
	 */
	public static final class ProvideFeedbackEmailHelperProvidesAdapter extends ProvidesBinding<FeedbackEmailHelper> {
		private final ApplicationModule module;

		public ProvideFeedbackEmailHelperProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.purple.feedback.FeedbackEmailHelper", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideFeedbackEmailHelper");
			this.module = module;
			setLibrary(true);
		}

		private Binding<com.raltalor.purple.android.app.AppResourcesManager> appResourcesManager;
		private Binding<com.raltalor.purple.android.app.DeviceIdManager> deviceIdManager;
		private Binding<com.raltalor.purple.android.kiosk.KioskContext> kioskContext;
		private Binding<com.raltalor.purple.android.presenter.PresenterManager> presenterManager;
		private Binding<com.raltalor.purple.android.app.tracking.TrackingManager> trackingManager;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			appResourcesManager = (Binding<com.raltalor.purple.android.app.AppResourcesManager>) linker.requestBinding("com.raltalor.purple.android.app.AppResourcesManager", ApplicationModule.class, getClass().getClassLoader());
			deviceIdManager = (Binding<com.raltalor.purple.android.app.DeviceIdManager>) linker.requestBinding("com.raltalor.purple.android.app.DeviceIdManager", ApplicationModule.class, getClass().getClassLoader());
			kioskContext = (Binding<com.raltalor.purple.android.kiosk.KioskContext>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", ApplicationModule.class, getClass().getClassLoader());
			presenterManager = (Binding<com.raltalor.purple.android.presenter.PresenterManager>) linker.requestBinding("com.raltalor.purple.android.presenter.PresenterManager", ApplicationModule.class, getClass().getClassLoader());
			trackingManager = (Binding<com.raltalor.purple.android.app.tracking.TrackingManager>) linker.requestBinding("com.raltalor.purple.android.app.tracking.TrackingManager", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(appResourcesManager);
			bindings.add(deviceIdManager);
			bindings.add(kioskContext);
			bindings.add(presenterManager);
			bindings.add(trackingManager);
		}

		/**
		 * Resolves resources, device id, kiosk context, presenter and tracking in that order, then
		 * passes them to the module method. The tracking manager is usually already cached by
		 * then, since the kiosk context depends on it indirectly through the kiosk tracking
		 * service.
		 */
		@Override
		public FeedbackEmailHelper get() {
			return module.provideFeedbackEmailHelper(appResourcesManager.get(), deviceIdManager.get(), kioskContext.get(), presenterManager.get(), trackingManager.get());
		}

	}

	/**
	 * Provides the user manager from the persistent data service. The kiosk context is its only
	 * consumer in this module.
	 */
	public static final class ProvideUserManagerProvidesAdapter extends ProvidesBinding<com.raltalor.purple.android.app.UserManager> {
		private final ApplicationModule module;

		public ProvideUserManagerProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.UserManager", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideUserManager");
			this.module = module;
			setLibrary(true);
		}

		private Binding<com.raltalor.purple.android.commons.persistence.PersistentDataService> persistentDataService;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			persistentDataService = (Binding<com.raltalor.purple.android.commons.persistence.PersistentDataService>) linker.requestBinding("com.raltalor.purple.android.commons.persistence.PersistentDataService", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(persistentDataService);
		}

		@Override
		public com.raltalor.purple.android.app.UserManager get() {
			return module.provideUserManager(persistentDataService.get());
		}

	}

	/**
	 * Provides the content access check delegate with no dependencies. The kiosk context is its
	 * only consumer in this module.
	 */
	public static final class ProvideContentAccessCheckDelegateProvidesAdapter extends ProvidesBinding<com.raltalor.purple.android.app.ContentAccessCheckDelegate> {
		private final ApplicationModule module;

		public ProvideContentAccessCheckDelegateProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.ContentAccessCheckDelegate", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideContentAccessCheckDelegate");
			this.module = module;
			setLibrary(true);
		}


		@Override
		public com.raltalor.purple.android.app.ContentAccessCheckDelegate get() {
			return module.provideContentAccessCheckDelegate();
		}

	}

	/**
	 * Provides the action URL handler. It requests the kiosk context directly and also through the
	 * feedback email helper, which depends on that context. Because the context binding is
	 * singleton, both paths deliver the same instance.
	 */
	public static final class ProvideActionUrlHandlerProvidesAdapter extends ProvidesBinding<ActionUrlHandler> {
		private final ApplicationModule module;

		public ProvideActionUrlHandlerProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.ActionUrlHandler", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideActionUrlHandler");
			this.module = module;
			setLibrary(true);
		}

		private Binding<android.app.Application> application;
		private Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager> appConfigurationManager;
		private Binding<com.raltalor.purple.android.kiosk.KioskContext> kioskContext;
		private Binding<com.raltalor.purple.android.presenter.PresenterManager> presenterManager;
		private Binding<com.raltalor.purple.android.app.purple.status.PurpleAppResourcesManager> purpleAppResourcesManager;
		private Binding<com.raltalor.purple.android.app.purple.feedback.FeedbackEmailHelper> feedbackEmailHelper;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			application = (Binding<android.app.Application>) linker.requestBinding("android.app.Application", ApplicationModule.class, getClass().getClassLoader());
			appConfigurationManager = (Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.config.AppConfigurationManager", ApplicationModule.class, getClass().getClassLoader());
			kioskContext = (Binding<com.raltalor.purple.android.kiosk.KioskContext>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", ApplicationModule.class, getClass().getClassLoader());
			presenterManager = (Binding<com.raltalor.purple.android.presenter.PresenterManager>) linker.requestBinding("com.raltalor.purple.android.presenter.PresenterManager", ApplicationModule.class, getClass().getClassLoader());
			purpleAppResourcesManager = (Binding<com.raltalor.purple.android.app.purple.status.PurpleAppResourcesManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.status.PurpleAppResourcesManager", ApplicationModule.class, getClass().getClassLoader());
			feedbackEmailHelper = (Binding<com.raltalor.purple.android.app.purple.feedback.FeedbackEmailHelper>) linker.requestBinding("com.raltalor.purple.android.app.purple.feedback.FeedbackEmailHelper", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(application);
			bindings.add(appConfigurationManager);
			bindings.add(kioskContext);
			bindings.add(presenterManager);
			bindings.add(purpleAppResourcesManager);
			bindings.add(feedbackEmailHelper);
		}

		/**
		 * Arguments resolve left to right, so the kiosk context is created before the feedback
		 * helper and that helper then receives the cached context.
		 */
		@Override
		public ActionUrlHandler get() {
			return module.provideActionUrlHandler(application.get(), appConfigurationManager.get(), kioskContext.get(), presenterManager.get(), purpleAppResourcesManager.get(), feedbackEmailHelper.get());
		}

	}

	/**
	 * Serves the AppMenuManager interface key from the Purple app menu manager singleton. Nothing
	 * here requests the interface key.
	 */
	public static final class ProvideAppMenuManagerProvidesAdapter extends ProvidesBinding<AppMenuManager> {
		private final ApplicationModule module;

		public ProvideAppMenuManagerProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.menu.AppMenuManager", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideAppMenuManager");
			this.module = module;
			setLibrary(true);
		}

		private Binding<com.raltalor.purple.android.app.purple.menu.PurpleAppMenuManager> purpleAppMenuManager;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			purpleAppMenuManager = (Binding<com.raltalor.purple.android.app.purple.menu.PurpleAppMenuManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.menu.PurpleAppMenuManager", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(purpleAppMenuManager);
		}

		@Override
		public AppMenuManager get() {
			return module.provideAppMenuManager(purpleAppMenuManager.get());
		}

	}

	/**
	 * Provides the Purple app menu manager. Among its four dependencies is the XML Serializer,
	 * which is bound in this module. The AppMenuManager adapter and the kiosk context consume it.
	 */
	public static final class ProvidePurpleAppMenuManagerProvidesAdapter extends ProvidesBinding<PurpleAppMenuManager> {
		private final ApplicationModule module;

		public ProvidePurpleAppMenuManagerProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.purple.menu.PurpleAppMenuManager", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "providePurpleAppMenuManager");
			this.module = module;
			setLibrary(true);
		}

		private Binding<android.app.Application> application;
		private Binding<com.raltalor.purple.android.app.purple.status.PurpleAppResourcesManager> purpleAppResourcesManager;
		private Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager> appConfigurationManager;
		private Binding<org.simpleframework.xml.Serializer> serializer;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			application = (Binding<android.app.Application>) linker.requestBinding("android.app.Application", ApplicationModule.class, getClass().getClassLoader());
			purpleAppResourcesManager = (Binding<com.raltalor.purple.android.app.purple.status.PurpleAppResourcesManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.status.PurpleAppResourcesManager", ApplicationModule.class, getClass().getClassLoader());
			appConfigurationManager = (Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.config.AppConfigurationManager", ApplicationModule.class, getClass().getClassLoader());
			serializer = (Binding<org.simpleframework.xml.Serializer>) linker.requestBinding("org.simpleframework.xml.Serializer", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(application);
			bindings.add(purpleAppResourcesManager);
			bindings.add(appConfigurationManager);
			bindings.add(serializer);
		}

		/**
		 * Passes application, resources manager, configuration and serializer in that order. The
		 * serializer comes from the parameterless provider below, so it is the only dependency
		 * here that does no further graph lookups.
		 */
		@Override
		public PurpleAppMenuManager get() {
			return module.providePurpleAppMenuManager(application.get(), purpleAppResourcesManager.get(), appConfigurationManager.get(), serializer.get());
		}

	}

	/**
	 * Provides the Simple XML Serializer without dependencies. The Purple app menu manager is its
	 * only consumer in this module.
	 */
	public static final class ProvideDefaultSerializerProvidesAdapter extends ProvidesBinding<org.simpleframework.xml.Serializer> {
		private final ApplicationModule module;

		public ProvideDefaultSerializerProvidesAdapter(ApplicationModule module) {
			super("org.simpleframework.xml.Serializer", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideDefaultSerializer");
			this.module = module;
			setLibrary(true);
		}


		@Override
		public org.simpleframework.xml.Serializer get() {
			return module.provideSerializer();
		}

	}

	/**
	 * Provides the KioskContextManager key from the application and the configuration manager. The
	 * kiosk context requests it first among its fourteen dependencies.
	 */
	public static final class ProvideAppKioskManagerProvidesAdapter extends ProvidesBinding<com.raltalor.purple.android.app.purple.kiosk.KioskContextManager> {
		private final ApplicationModule module;

		public ProvideAppKioskManagerProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.purple.kiosk.KioskContextManager", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideAppKioskManager");
			this.module = module;
			setLibrary(true);
		}

		private Binding<android.app.Application> application;
		private Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager> appConfigurationManager;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			application = (Binding<android.app.Application>) linker.requestBinding("android.app.Application", ApplicationModule.class, getClass().getClassLoader());
			appConfigurationManager = (Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.config.AppConfigurationManager", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(application);
			bindings.add(appConfigurationManager);
		}

		@Override
		public com.raltalor.purple.android.app.purple.kiosk.KioskContextManager get() {
			return module.provideKioskContextManager(application.get(), appConfigurationManager.get());
		}

	}

	/**
	 * Provides the presenter manager from the application and the configuration manager. The
	 * feedback email helper and the action URL handler both consume it.
	 */
	public static final class ProvidePresenterManagerProvidesAdapter extends ProvidesBinding<com.raltalor.purple.android.presenter.PresenterManager> {
		private final ApplicationModule module;

		public ProvidePresenterManagerProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.presenter.PresenterManager", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "providePresenterManager");
			this.module = module;
			setLibrary(true);
		}

		private Binding<android.app.Application> application;
		private Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager> appConfigurationManager;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			application = (Binding<android.app.Application>) linker.requestBinding("android.app.Application", ApplicationModule.class, getClass().getClassLoader());
			appConfigurationManager = (Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.config.AppConfigurationManager", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(application);
			bindings.add(appConfigurationManager);
		}

		@Override
		public com.raltalor.purple.android.presenter.PresenterManager get() {
			return module.providePresenterManager(application.get(), appConfigurationManager.get());
		}

	}

	/**
	 * Provides the content download state manager from the ForApplication Context. No adapter in
	 * this module requests it.
	 */
	public static final class ProvideContentDownloadStateManagerProvidesAdapter extends ProvidesBinding<com.raltalor.purple.android.content.manager.ContentDownloadStateManager> {
		private final ApplicationModule module;

		public ProvideContentDownloadStateManagerProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.content.manager.ContentDownloadStateManager", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideContentDownloadStateManager");
			this.module = module;
			setLibrary(true);
		}

		private Binding<android.content.Context> context;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			context = (Binding<android.content.Context>) linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(context);
		}

		@Override
		public com.raltalor.purple.android.content.manager.ContentDownloadStateManager get() {
			return module.provideContentDownloadStateManager(context.get());
		}

	}

	/**
	 * Serves the AppResourcesManager interface key from the Purple resources manager singleton.
	 * The tracking manager and the feedback email helper request this interface key.
	 */
	public static final class ProvideAppResourcesManagerProvidesAdapter extends ProvidesBinding<com.raltalor.purple.android.app.AppResourcesManager> {
		private final ApplicationModule module;

		public ProvideAppResourcesManagerProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.AppResourcesManager", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideAppResourcesManager");
			this.module = module;
			setLibrary(true);
		}

		private Binding<com.raltalor.purple.android.app.purple.status.PurpleAppResourcesManager> purpleAppResourcesManager;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			purpleAppResourcesManager = (Binding<com.raltalor.purple.android.app.purple.status.PurpleAppResourcesManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.status.PurpleAppResourcesManager", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(purpleAppResourcesManager);
		}

		@Override
		public com.raltalor.purple.android.app.AppResourcesManager get() {
			return module.provideAppResourcesManager(purpleAppResourcesManager.get());
		}

	}

	/**
	 * Provides the Purple app resources manager. Four adapters request this concrete key: the
	 * AppResourcesManager adapter, the kiosk context, the action URL handler and the Purple app
	 * menu manager. Its dependencies include the connectivity service and the request URL builder.
	 */
	public static final class ProvidePurpleAppResourcesManagerProvidesAdapter extends ProvidesBinding<PurpleAppResourcesManager> {
		private final ApplicationModule module;

		public ProvidePurpleAppResourcesManagerProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.purple.status.PurpleAppResourcesManager", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "providePurpleAppResourcesManager");
			this.module = module;
			setLibrary(true);
		}

		private Binding<android.content.Context> context;
		private Binding<com.raltalor.purple.android.commons.persistence.PersistentDataService> persistentDataService;
		private Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager> appConfigurationManager;
		private Binding<com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder> purpleManagerRequestUrlBuilder;
		private Binding<com.raltalor.purple.android.commons.ConnectivityService> connectivityService;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			context = (Binding<android.content.Context>) linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
			persistentDataService = (Binding<com.raltalor.purple.android.commons.persistence.PersistentDataService>) linker.requestBinding("com.raltalor.purple.android.commons.persistence.PersistentDataService", ApplicationModule.class, getClass().getClassLoader());
			appConfigurationManager = (Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.config.AppConfigurationManager", ApplicationModule.class, getClass().getClassLoader());
			purpleManagerRequestUrlBuilder = (Binding<com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder>) linker.requestBinding("com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder", ApplicationModule.class, getClass().getClassLoader());
			connectivityService = (Binding<com.raltalor.purple.android.commons.ConnectivityService>) linker.requestBinding("com.raltalor.purple.android.commons.ConnectivityService", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(context);
			bindings.add(persistentDataService);
			bindings.add(appConfigurationManager);
			bindings.add(purpleManagerRequestUrlBuilder);
			bindings.add(connectivityService);
		}

		/**
		 * Resolves context, persistence, configuration, URL builder and connectivity in that
		 * order. Obtaining the URL builder can create the device id manager and the metadata
		 * manager along the way.
		 */
		@Override
		public PurpleAppResourcesManager get() {
			return module.providePurpleAppResourcesManager(context.get(), persistentDataService.get(), appConfigurationManager.get(), purpleManagerRequestUrlBuilder.get(), connectivityService.get());
		}

	}

	/**
	 * Provides the app status manager. Its status service dependency sits at the end of the
	 * Retrofit chain, so the first request here also constructs the client, interceptors and base
	 * URL. No adapter in this module depends on it.
	 */
	public static final class ProvideAppStatusManagerProvidesAdapter extends ProvidesBinding<AppStatusManager> {
		private final ApplicationModule module;

		public ProvideAppStatusManagerProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.purple.status.AppStatusManager", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideAppStatusManager");
			this.module = module;
			setLibrary(true);
		}

		private Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager> appConfigurationManager;
		private Binding<com.raltalor.purple.android.commons.ConnectivityService> connectivityService;
		private Binding<com.raltalor.purple.android.commons.persistence.PersistentDataService> persistentDataService;
		private Binding<com.raltalor.purple.android.app.purple.status.AppStatusAPI> appStatusApi;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			appConfigurationManager = (Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.config.AppConfigurationManager", ApplicationModule.class, getClass().getClassLoader());
			connectivityService = (Binding<com.raltalor.purple.android.commons.ConnectivityService>) linker.requestBinding("com.raltalor.purple.android.commons.ConnectivityService", ApplicationModule.class, getClass().getClassLoader());
			persistentDataService = (Binding<com.raltalor.purple.android.commons.persistence.PersistentDataService>) linker.requestBinding("com.raltalor.purple.android.commons.persistence.PersistentDataService", ApplicationModule.class, getClass().getClassLoader());
			appStatusApi = (Binding<com.raltalor.purple.android.app.purple.status.AppStatusAPI>) linker.requestBinding("com.raltalor.purple.android.app.purple.status.AppStatusAPI", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(appConfigurationManager);
			bindings.add(connectivityService);
			bindings.add(persistentDataService);
			bindings.add(appStatusApi);
		}

		/**
		 * The status service is resolved last, after configuration, connectivity and persistence.
		 * The network objects are therefore created only after those three exist.
		 */
		@Override
		public AppStatusManager get() {
			return module.provideAppStatusManager(appConfigurationManager.get(), connectivityService.get(), persistentDataService.get(), appStatusApi.get());
		}

	}

	/**
	 * Provides the request URL builder from the ForApplication Context, the configuration manager
	 * and the device id manager. Three adapters share it: Retrofit, the request-parameter
	 * interceptor and the Purple app resources manager.
	 */
	public static final class ProvidePurpleManagerRequestUrlBuilderProvidesAdapter extends ProvidesBinding<PurpleManagerRequestUrlBuilder> {
		private final ApplicationModule module;

		public ProvidePurpleManagerRequestUrlBuilderProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "providePurpleManagerRequestUrlBuilder");
			this.module = module;
			setLibrary(true);
		}

		private Binding<android.content.Context> context;
		private Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager> appConfigurationManager;
		private Binding<com.raltalor.purple.android.app.DeviceIdManager> deviceIdManager;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			context = (Binding<android.content.Context>) linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
			appConfigurationManager = (Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.config.AppConfigurationManager", ApplicationModule.class, getClass().getClassLoader());
			deviceIdManager = (Binding<com.raltalor.purple.android.app.DeviceIdManager>) linker.requestBinding("com.raltalor.purple.android.app.DeviceIdManager", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(context);
			bindings.add(appConfigurationManager);
			bindings.add(deviceIdManager);
		}

		/**
		 * Passes context, configuration and device id manager to the module's builder method.
		 * Because the result is a singleton, all three consumers see the same builder state.
		 */
		@Override
		public PurpleManagerRequestUrlBuilder get() {
			return module.provideRequestUrlBuilder(context.get(), appConfigurationManager.get(), deviceIdManager.get());
		}

	}

	/**
	 * Provides the download notification manager from the application, the EventBus singleton and
	 * the content manager. No adapter in this module depends on it.
	 */
	public static final class ProvideDownloadNotificationManagerProvidesAdapter extends ProvidesBinding<DownloadNotificationManager> {
		private final ApplicationModule module;

		public ProvideDownloadNotificationManagerProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.purple.DownloadNotificationManager", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideDownloadNotificationManager");
			this.module = module;
			setLibrary(true);
		}

		private Binding<android.app.Application> application;
		private Binding<EventBus> eventBus;
		private Binding<com.raltalor.purple.android.content.ContentManager> contentManager;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			application = (Binding<android.app.Application>) linker.requestBinding("android.app.Application", ApplicationModule.class, getClass().getClassLoader());
			eventBus = (Binding<EventBus>) linker.requestBinding("de.psdev.asyncotto.EventBus", ApplicationModule.class, getClass().getClassLoader());
			contentManager = (Binding<com.raltalor.purple.android.content.ContentManager>) linker.requestBinding("com.raltalor.purple.android.content.ContentManager", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(application);
			bindings.add(eventBus);
			bindings.add(contentManager);
		}

		@Override
		public DownloadNotificationManager get() {
			return module.provideDownloadNotificationManager(application.get(), eventBus.get(), contentManager.get());
		}

	}

	/**
	 * Provides the content manager from the Application. The download notification manager and the
	 * kiosk context both consume it.
	 */
	public static final class ProvideContentManagerProvidesAdapter extends ProvidesBinding<com.raltalor.purple.android.content.ContentManager> {
		private final ApplicationModule module;

		public ProvideContentManagerProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.content.ContentManager", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideContentManager");
			this.module = module;
			setLibrary(true);
		}

		private Binding<android.app.Application> application;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			application = (Binding<android.app.Application>) linker.requestBinding("android.app.Application", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(application);
		}

		@Override
		public com.raltalor.purple.android.content.ContentManager get() {
			return module.provideContentManager(application.get());
		}

	}

	/**
	 * Provides the metadata manager with no dependencies. Four adapters build on it: the Purple
	 * push manager, the kiosk context, the device id manager and the app configuration manager. It
	 * is therefore often the first object created in a chain.
	 */
	public static final class ProvideMetadataManagerProvidesAdapter extends ProvidesBinding<com.raltalor.purple.android.app.metadata.MetadataManager> {
		private final ApplicationModule module;

		public ProvideMetadataManagerProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.metadata.MetadataManager", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideMetadataManager");
			this.module = module;
			setLibrary(true);
		}


		@Override
		public com.raltalor.purple.android.app.metadata.MetadataManager get() {
			return module.provideMetadataManager();
		}

	}

	/**
	 * Provides the device id manager from the application, the persistent data service and the
	 * metadata manager. Four adapters consume it: the secure store, the kiosk context, the
	 * feedback email helper and the request URL builder.
	 */
	public static final class ProvideDeviceIdManagerProvidesAdapter extends ProvidesBinding<com.raltalor.purple.android.app.DeviceIdManager> {
		private final ApplicationModule module;

		public ProvideDeviceIdManagerProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.DeviceIdManager", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideDeviceIdManager");
			this.module = module;
			setLibrary(true);
		}

		private Binding<android.app.Application> application;
		private Binding<com.raltalor.purple.android.commons.persistence.PersistentDataService> persistentDataService;
		private Binding<com.raltalor.purple.android.app.metadata.MetadataManager> metadataManager;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			application = (Binding<android.app.Application>) linker.requestBinding("android.app.Application", ApplicationModule.class, getClass().getClassLoader());
			persistentDataService = (Binding<com.raltalor.purple.android.commons.persistence.PersistentDataService>) linker.requestBinding("com.raltalor.purple.android.commons.persistence.PersistentDataService", ApplicationModule.class, getClass().getClassLoader());
			metadataManager = (Binding<com.raltalor.purple.android.app.metadata.MetadataManager>) linker.requestBinding("com.raltalor.purple.android.app.metadata.MetadataManager", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(application);
			bindings.add(persistentDataService);
			bindings.add(metadataManager);
		}

		@Override
		public com.raltalor.purple.android.app.DeviceIdManager get() {
			return module.provideDeviceIdManager(application.get(), persistentDataService.get(), metadataManager.get());
		}

	}

	/**
	 * Serves the SettingsManager interface key from the Purple settings manager singleton. The
	 * tracking manager is the only adapter here that requests it.
	 */
	public static final class ProvideSettingsManagerProvidesAdapter extends ProvidesBinding<com.raltalor.purple.android.app.SettingsManager> {
		private final ApplicationModule module;

		public ProvideSettingsManagerProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.SettingsManager", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideSettingsManager");
			this.module = module;
			setLibrary(true);
		}

		private Binding<com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager> purpleSettingsManager;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			purpleSettingsManager = (Binding<com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(purpleSettingsManager);
		}

		@Override
		public com.raltalor.purple.android.app.SettingsManager get() {
			return module.provideSettingsManager(purpleSettingsManager.get());
		}

	}

	/**
	 * Provides the Purple settings manager from the ForApplication Context alone. Three adapters
	 * consume it: the SettingsManager adapter, the kiosk context and the app configuration
	 * manager.
	 */
	public static final class ProvidePurpleSettingsManagerProvidesAdapter extends ProvidesBinding<PurpleSettingsManager> {
		private final ApplicationModule module;

		public ProvidePurpleSettingsManagerProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "providePurpleSettingsManager");
			this.module = module;
			setLibrary(true);
		}

		private Binding<android.content.Context> context;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			context = (Binding<android.content.Context>) linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(context);
		}

		@Override
		public PurpleSettingsManager get() {
			return module.providePurpleSettingsManager(context.get());
		}

	}

	/**
	 * Serves the ConfigurationManager interface key from the app configuration manager singleton.
	 * No adapter in this module requests the interface key.
	 */
	public static final class ProvideConfigurationManagerProvidesAdapter extends ProvidesBinding<com.raltalor.purple.android.app.config.ConfigurationManager> {
		private final ApplicationModule module;

		public ProvideConfigurationManagerProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.config.ConfigurationManager", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideConfigurationManager");
			this.module = module;
			setLibrary(true);
		}

		private Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager> appConfigurationManager;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			appConfigurationManager = (Binding<com.raltalor.purple.android.app.purple.config.AppConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.config.AppConfigurationManager", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(appConfigurationManager);
		}

		@Override
		public com.raltalor.purple.android.app.config.ConfigurationManager get() {
			return module.provideConfigurationManager(appConfigurationManager.get());
		}

	}

	/**
	 * Provides the app configuration manager, the most widely shared binding here, requested by
	 * fourteen other adapters. Its own dependencies are only the Context, the Purple settings
	 * manager and the metadata manager. None of those three depends on configuration, so this
	 * binding can be built without a loop.
	 */
	public static final class ProvideAppConfigurationManagerProvidesAdapter extends ProvidesBinding<AppConfigurationManager> {
		private final ApplicationModule module;

		public ProvideAppConfigurationManagerProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.purple.config.AppConfigurationManager", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideAppConfigurationManager");
			this.module = module;
			setLibrary(true);
		}

		private Binding<android.content.Context> context;
		private Binding<com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager> purpleSettingsManager;
		private Binding<com.raltalor.purple.android.app.metadata.MetadataManager> metadataManager;

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			context = (Binding<android.content.Context>) linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
			purpleSettingsManager = (Binding<com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager", ApplicationModule.class, getClass().getClassLoader());
			metadataManager = (Binding<com.raltalor.purple.android.app.metadata.MetadataManager>) linker.requestBinding("com.raltalor.purple.android.app.metadata.MetadataManager", ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set bindings, Set injectables) {
			bindings.add(context);
			bindings.add(purpleSettingsManager);
			bindings.add(metadataManager);
		}

		/**
		 * Resolves the context, then settings, then metadata, and passes them to the module
		 * method. Every later consumer receives the cached result, so configuration is constructed
		 * once per graph.
		 */
		@Override
		public AppConfigurationManager get() {
			return module.provideAppConfigurationManager(context.get(), purpleSettingsManager.get(), metadataManager.get());
		}

	}

	/**
	 * Provides the app initialization manager with no dependencies. No adapter in this module
	 * requests it.
	 */
	public static final class ProvideAppInitializationManagerProvidesAdapter extends ProvidesBinding<AppInitializationManager> {
		private final ApplicationModule module;

		public ProvideAppInitializationManagerProvidesAdapter(ApplicationModule module) {
			super("com.raltalor.purple.android.app.purple.initialization.AppInitializationManager", true, "com.raltalor.purple.android.app.purple.ApplicationModule", "provideAppInitializationManager");
			this.module = module;
			setLibrary(true);
		}


		@Override
		public AppInitializationManager get() {
			return module.provideAppInitializationManager();
		}

	}
}
