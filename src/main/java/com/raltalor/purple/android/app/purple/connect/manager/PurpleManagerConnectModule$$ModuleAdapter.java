/*
 * Registers the eight providers of PurpleManagerConnectModule with a Dagger 1 object graph, each
 * under a string key, and lists the classes whose members that graph may inject. Each nested
 * adapter wraps one module method: attach looks up the bindings it needs by key, getDependencies
 * reports them for graph validation, and get calls the module method with their current values.
 * The bindings chain into one another. The configuration manager yields the manager endpoint, and
 * the endpoint plus a Gson converter yield the manager Retrofit and then ManagerBackendAPI. The
 * date pattern yields an XML converter that, with the same endpoint, yields the preview kiosk
 * Retrofit and ManagerPreviewKioskAPI.
 */
package com.raltalor.purple.android.app.purple.connect.manager;

import com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public final class PurpleManagerConnectModule$$ModuleAdapter extends ModuleAdapter<PurpleManagerConnectModule> {
	/**
	 * Member-injection keys, each "members/" followed by a fully qualified class name, for the
	 * same eight classes named in the injects list of the module's annotation; the two lists are
	 * kept in step.
	 */
	private static final String[] INJECTS = new String[] { "members/com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerConnectActivity", "members/com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerLoginFragment", "members/com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerPublicationsFragment", "members/com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerIssuesFragment", "members/com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerIssueVersionsFragment", "members/com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerWorkspaceFragment", "members/com.raltalor.purple.android.app.purple.connect.DownloadProgressDialogFragment", "members/com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerEmptyContentDialogFragment", };
	private static final Class<?>[] STATIC_INJECTIONS = new Class[] { };
	private static final Class<?>[] INCLUDES = new Class[] { };

	public PurpleManagerConnectModule$$ModuleAdapter() {
		// Flags follow the Dagger 1 constructor order: overrides false, so these bindings may not
		// replace ones already in the graph; complete true; library false.
		super(PurpleManagerConnectModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
	}

	/**
	 * Contributes all eight adapters, each built around the same module instance, so every
	 * provider method runs on one module object.
	 */
	@Override
	public void getBindings(final BindingsGroup binder, final PurpleManagerConnectModule module) {
		// A key is an optional qualifier annotation, a slash, then the type name. Other adapters
		// find a binding only by exact text match, so renaming a @Named value in the module means
		// changing the key here and in every requestBinding call that names it.
		binder.contributeProvidesBinding("@javax.inject.Named(value=manager)/okhttp3.HttpUrl", new ProvideEndpointProvidesAdapter(module));
		binder.contributeProvidesBinding("@javax.inject.Named(value=manager)/retrofit2.converter.gson.GsonConverterFactory", new ProvideGsonConverterProvidesAdapter(module));
		binder.contributeProvidesBinding("@javax.inject.Named(value=kiosk_date_format)/java.lang.String", new ProvideKioskDateFormatPatternProvidesAdapter(module));
		binder.contributeProvidesBinding("@javax.inject.Named(value=preview_kiosk)/retrofit2.converter.simplexml.SimpleXmlConverterFactory", new SimpleXmlSerializerProvidesAdapter(module));
		binder.contributeProvidesBinding("@javax.inject.Named(value=manager)/retrofit2.Retrofit", new ProvideRetrofitProvidesAdapter(module));
		binder.contributeProvidesBinding("@javax.inject.Named(value=preview_kiosk)/retrofit2.Retrofit", new ProvidePreviewKioskAdapterProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.purple.connect.manager.ManagerBackendAPI", new ProvideManagerApiProvidesAdapter(module));
		binder.contributeProvidesBinding("com.raltalor.purple.android.app.purple.connect.manager.ManagerPreviewKioskAPI", new ProvideKioskApiProvidesAdapter(module));
	}

	/**
	 * Delegates to newModule, so both give a module built with the no-argument constructor.
	 */
	public PurpleManagerConnectModule b() {
		return newModule();
	}

	@Override
	public PurpleManagerConnectModule newModule() {
		return new PurpleManagerConnectModule();
	}

	/**
	 * Supplies the manager base URL. The true passed to super marks it singleton, so the graph
	 * reuses the first result instead of rebuilding the URL on each get.
	 */
	public static final class ProvideEndpointProvidesAdapter extends ProvidesBinding<HttpUrl> {
		private final PurpleManagerConnectModule module;
		private Binding<AppConfigurationManager> configManagerProvider;

		public ProvideEndpointProvidesAdapter(final PurpleManagerConnectModule module) {
			super("@javax.inject.Named(value=manager)/okhttp3.HttpUrl", true, "com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerConnectModule", "provideEndpoint");
			this.module = module;
			setLibrary(false);
		}

		@Override
		public void attach(final Linker linker) {
			// Resolves the configuration manager by its unqualified type key. attach must run
			// before get, since until then the field is null and get would throw a
			// NullPointerException.
			configManagerProvider = (Binding<AppConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.config.AppConfigurationManager", PurpleManagerConnectModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(final Set<Binding<?>> dependencies, final Set<Binding<?>> injectable) {
			// Reporting the binding here lets the graph confirm the dependency exists when it is
			// validated.
			dependencies.add(configManagerProvider);
		}

		public HttpUrl createEndpoint() {
			// Reads the configuration manager at call time and hands it to provideEndpoint, which
			// parses the base backend URL from it.
			return module.provideEndpoint(configManagerProvider.get());
		}

		@Override
		public HttpUrl get() {
			return createEndpoint();
		}

	}

	/**
	 * Needs no other binding, so it overrides neither attach nor getDependencies; get just asks
	 * the module for the Gson-based converter.
	 */
	public static final class ProvideGsonConverterProvidesAdapter extends ProvidesBinding<GsonConverterFactory> {
		private final PurpleManagerConnectModule module;

		public ProvideGsonConverterProvidesAdapter(final PurpleManagerConnectModule module) {
			super("@javax.inject.Named(value=manager)/retrofit2.converter.gson.GsonConverterFactory", true, "com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerConnectModule", "provideGsonConverter");
			this.module = module;
			setLibrary(false);
		}

		public GsonConverterFactory createGsonConverter() {
			return module.provideGsonConverter();
		}

		@Override
		public GsonConverterFactory get() {
			return createGsonConverter();
		}

	}

	public static final class ProvideKioskDateFormatPatternProvidesAdapter extends ProvidesBinding<String> {
		private final PurpleManagerConnectModule module;

		public ProvideKioskDateFormatPatternProvidesAdapter(final PurpleManagerConnectModule module) {
			// false marks this binding as not singleton, matching the missing @Singleton on
			// provideKioskDateFormatPattern, so get calls the module every time.
			super("@javax.inject.Named(value=kiosk_date_format)/java.lang.String", false, "com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerConnectModule", "provideKioskDateFormatPattern");
			this.module = module;
			setLibrary(false);
		}

		public String createDateFormatPattern() {
			return module.provideKioskDateFormatPattern();
		}

		@Override
		public String get() {
			return createDateFormatPattern();
		}

	}

	/**
	 * Builds the preview kiosk XML converter and so depends on the unscoped kiosk_date_format
	 * binding above.
	 */
	public static final class SimpleXmlSerializerProvidesAdapter extends ProvidesBinding<SimpleXmlConverterFactory> {
		private final PurpleManagerConnectModule module;
		private Binding<String> datePatternProvider;

		public SimpleXmlSerializerProvidesAdapter(final PurpleManagerConnectModule module) {
			super("@javax.inject.Named(value=preview_kiosk)/retrofit2.converter.simplexml.SimpleXmlConverterFactory", true, "com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerConnectModule", "simpleXmlSerializer");
			this.module = module;
			setLibrary(false);
		}

		@Override
		public void attach(final Linker linker) {
			datePatternProvider = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=kiosk_date_format)/java.lang.String", PurpleManagerConnectModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(final Set<Binding<?>> dependencies, final Set<Binding<?>> injectable) {
			dependencies.add(datePatternProvider);
		}

		public SimpleXmlConverterFactory createSimpleXmlConverter() {
			// The pattern is fetched from the graph at call time; because this binding is
			// singleton, that happens once per graph.
			return module.simpleXmlSerializer(datePatternProvider.get());
		}

		@Override
		public SimpleXmlConverterFactory get() {
			return createSimpleXmlConverter();
		}

	}

	/**
	 * Builds the manager Retrofit from three bindings: the manager Gson converter, the manager
	 * endpoint, and an OkHttpClient. The OkHttpClient is requested by its plain type key and is
	 * not among the eight bindings contributed here.
	 */
	public static final class ProvideRetrofitProvidesAdapter extends ProvidesBinding<Retrofit> {
		private final PurpleManagerConnectModule module;
		private Binding<OkHttpClient> clientProvider;
		private Binding<GsonConverterFactory> gsonFactoryProvider;
		private Binding<HttpUrl> endpointProvider;

		public ProvideRetrofitProvidesAdapter(final PurpleManagerConnectModule module) {
			super("@javax.inject.Named(value=manager)/retrofit2.Retrofit", true, "com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerConnectModule", "provideRetrofit");
			this.module = module;
			setLibrary(false);
		}

		@Override
		public void attach(final Linker linker) {
			clientProvider = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", PurpleManagerConnectModule.class, getClass().getClassLoader());
			gsonFactoryProvider = (Binding<GsonConverterFactory>) linker.requestBinding("@javax.inject.Named(value=manager)/retrofit2.converter.gson.GsonConverterFactory", PurpleManagerConnectModule.class, getClass().getClassLoader());
			endpointProvider = (Binding<HttpUrl>) linker.requestBinding("@javax.inject.Named(value=manager)/okhttp3.HttpUrl", PurpleManagerConnectModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(final Set<Binding<?>> dependencies, final Set<Binding<?>> injectable) {
			dependencies.add(clientProvider);
			dependencies.add(gsonFactoryProvider);
			dependencies.add(endpointProvider);
		}

		public Retrofit createManagerRetrofit() {
			// Argument order follows provideRetrofit's parameters: client, converter, endpoint.
			// The three types differ, so a swap fails to compile.
			return module.provideRetrofit(clientProvider.get(), gsonFactoryProvider.get(), endpointProvider.get());
		}

		@Override
		public Retrofit get() {
			return createManagerRetrofit();
		}

	}

	/**
	 * Builds the preview kiosk Retrofit. It asks for the same OkHttpClient and manager endpoint
	 * keys as the manager Retrofit but takes the XML converter instead of Gson.
	 */
	public static final class ProvidePreviewKioskAdapterProvidesAdapter extends ProvidesBinding<Retrofit> {
		private final PurpleManagerConnectModule module;
		private Binding<OkHttpClient> clientProvider;
		private Binding<SimpleXmlConverterFactory> converterFactoryProvider;
		private Binding<AppConfigurationManager> configManagerProvider;
		private Binding<PurpleManagerRequestUrlBuilder> requestUrlBuilderProvider;
		private Binding<HttpUrl> endpointProvider;

		public ProvidePreviewKioskAdapterProvidesAdapter(final PurpleManagerConnectModule module) {
			super("@javax.inject.Named(value=preview_kiosk)/retrofit2.Retrofit", true, "com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerConnectModule", "providePreviewKioskAdapter");
			this.module = module;
			setLibrary(false);
		}

		@Override
		public void attach(final Linker linker) {
			clientProvider = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", PurpleManagerConnectModule.class, getClass().getClassLoader());
			converterFactoryProvider = (Binding<SimpleXmlConverterFactory>) linker.requestBinding("@javax.inject.Named(value=preview_kiosk)/retrofit2.converter.simplexml.SimpleXmlConverterFactory", PurpleManagerConnectModule.class, getClass().getClassLoader());
			configManagerProvider = (Binding<AppConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.config.AppConfigurationManager", PurpleManagerConnectModule.class, getClass().getClassLoader());
			requestUrlBuilderProvider = (Binding<PurpleManagerRequestUrlBuilder>) linker.requestBinding("com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder", PurpleManagerConnectModule.class, getClass().getClassLoader());
			// Reuses the manager-qualified endpoint key, so both Retrofit instances get their base
			// URL from one singleton binding.
			endpointProvider = (Binding<HttpUrl>) linker.requestBinding("@javax.inject.Named(value=manager)/okhttp3.HttpUrl", PurpleManagerConnectModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(final Set<Binding<?>> dependencies, final Set<Binding<?>> injectable) {
			dependencies.add(clientProvider);
			dependencies.add(converterFactoryProvider);
			dependencies.add(configManagerProvider);
			dependencies.add(requestUrlBuilderProvider);
			dependencies.add(endpointProvider);
		}

		public Retrofit createPreviewKioskRetrofit() {
			// Passes the five resolved values in the parameter order of
			// providePreviewKioskAdapter: client, XML converter, configuration manager, request
			// URL builder, endpoint.
			return module.providePreviewKioskAdapter(clientProvider.get(), converterFactoryProvider.get(), configManagerProvider.get(), requestUrlBuilderProvider.get(), endpointProvider.get());
		}

		@Override
		public Retrofit get() {
			return createPreviewKioskRetrofit();
		}

	}

	/**
	 * Produces ManagerBackendAPI from the manager-qualified Retrofit. Requesting the preview_kiosk
	 * key here instead would give the service a Retrofit that decodes with the XML converter
	 * rather than Gson.
	 */
	public static final class ProvideManagerApiProvidesAdapter extends ProvidesBinding<ManagerBackendAPI> {
		private final PurpleManagerConnectModule module;
		private Binding<Retrofit> retrofitProvider;

		public ProvideManagerApiProvidesAdapter(final PurpleManagerConnectModule module) {
			super("com.raltalor.purple.android.app.purple.connect.manager.ManagerBackendAPI", true, "com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerConnectModule", "provideManagerApi");
			this.module = module;
			setLibrary(false);
		}

		@Override
		public void attach(final Linker linker) {
			retrofitProvider = (Binding<Retrofit>) linker.requestBinding("@javax.inject.Named(value=manager)/retrofit2.Retrofit", PurpleManagerConnectModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(final Set<Binding<?>> dependencies, final Set<Binding<?>> injectable) {
			dependencies.add(retrofitProvider);
		}

		public ManagerBackendAPI createManagerApi() {
			return module.provideManagerApi(retrofitProvider.get());
		}

		@Override
		public ManagerBackendAPI get() {
			return createManagerApi();
		}

	}

	public static final class ProvideKioskApiProvidesAdapter extends ProvidesBinding<ManagerPreviewKioskAPI> {
		private final PurpleManagerConnectModule module;
		private Binding<Retrofit> retrofitProvider;

		public ProvideKioskApiProvidesAdapter(final PurpleManagerConnectModule module) {
			super("com.raltalor.purple.android.app.purple.connect.manager.ManagerPreviewKioskAPI", true, "com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerConnectModule", "provideKioskApi");
			this.module = module;
			setLibrary(false);
		}

		@Override
		public void attach(final Linker linker) {
			// Takes the preview_kiosk Retrofit, so ManagerPreviewKioskAPI responses are decoded
			// through the Simple XML persister.
			retrofitProvider = (Binding<Retrofit>) linker.requestBinding("@javax.inject.Named(value=preview_kiosk)/retrofit2.Retrofit", PurpleManagerConnectModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(final Set<Binding<?>> dependencies, final Set<Binding<?>> injectable) {
			dependencies.add(retrofitProvider);
		}

		public ManagerPreviewKioskAPI createKioskApi() {
			return module.provideKioskApi(retrofitProvider.get());
		}

		@Override
		public ManagerPreviewKioskAPI get() {
			return createKioskApi();
		}

	}
}
