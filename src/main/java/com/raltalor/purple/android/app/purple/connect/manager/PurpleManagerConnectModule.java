/*
 * Declares the Dagger 1 module behind the manager connection screens. It turns the configured
 * backend URL into a base endpoint and builds two Retrofit clients on it: one decodes JSON with
 * Gson, the other decodes XML with Simple XML. A service interface is created from each client.
 * Both clients share the injected OkHttpClient and the RxJava call adapter. Seven of the eight
 * providers are singletons; only the date pattern string is built afresh per request.
 */
package com.raltalor.purple.android.app.purple.connect.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.raltalor.purple.android.app.purple.ActivityModule;
import com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.app.purple.connect.DownloadProgressDialogFragment;
import com.raltalor.purple.android.kiosk.purple.model.DateFormatConverter;
import com.raltalor.purple.android.kiosk.purple.model.PeriodTransform;
import com.raltalor.purple.android.kiosk.purple.model.StyleTransform;
import com.raltalor.purple.android.kiosk.purple.model.SubscriptionPeriod;
import com.raltalor.purple.android.kiosk.purple.model.TocStyle;

import dagger.Module;
import dagger.Provides;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.transform.RegistryMatcher;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Is added to the graph built from ActivityModule, whose bindings it may use. The injects list
 * must stay in step with the member keys of the module adapter.
 */
@Module(addsTo = ActivityModule.class, injects = {
        PurpleManagerConnectActivity.class,
        PurpleManagerLoginFragment.class,
        PurpleManagerPublicationsFragment.class,
        PurpleManagerIssuesFragment.class,
        PurpleManagerIssueVersionsFragment.class,
        PurpleManagerWorkspaceFragment.class,
        DownloadProgressDialogFragment.class,
        PurpleManagerEmptyContentDialogFragment.class
})
public class PurpleManagerConnectModule {

    @Provides
    @Named("manager")
    @Singleton
    public HttpUrl provideEndpoint(final AppConfigurationManager configManager) {
        return HttpUrl.parse(configManager.getBaseBackendUrl()).newBuilder().addPathSegment("").build();
    }

    @Provides
    @Named("manager")
    @Singleton
    public GsonConverterFactory provideGsonConverter() {
        // With GsonDateAdapter registered for Date, Date values in manager JSON carry only a
        // calendar day, and any time of day is dropped when writing.
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateAdapter()).create();
        return GsonConverterFactory.create(gson);
    }

    @Provides
    @Named("kiosk_date_format")
    public String provideKioskDateFormatPattern() {
        // Date, time with milliseconds and a time zone; the XML converter below receives it
        // through DateFormatConverter.
        return "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";
    }

    @Provides
    @Named("preview_kiosk")
    @Singleton
    public SimpleXmlConverterFactory simpleXmlSerializer(@Named("kiosk_date_format") final String datePattern) {
        // Each bind tells the persister how to turn one type to and from XML text: dates through
        // the kiosk pattern, and SubscriptionPeriod and TocStyle through their transforms.
        final RegistryMatcher matcher = new RegistryMatcher();
        matcher.bind(Date.class, new DateFormatConverter(datePattern));
        matcher.bind(SubscriptionPeriod.class, new PeriodTransform());
        matcher.bind(TocStyle.class, new StyleTransform());
        // AnnotationStrategy makes the persister honour converter annotations on model classes,
        // while the matcher covers the three bound types.
        final Persister persister = new Persister(new AnnotationStrategy(), matcher);
        return SimpleXmlConverterFactory.create(persister);
    }


    @Provides
    @Named("manager")
    @Singleton
    public Retrofit provideRetrofit(final OkHttpClient client, @Named("manager") final GsonConverterFactory gsonFactory,
                             @Named("manager") final HttpUrl endpoint) {
        // Only the Gson converter is added, so every manager service type must be readable by
        // Gson. The RxJava adapter lets service methods return Observables.
        return new Retrofit.Builder()
                .client(client)
                .addConverterFactory(gsonFactory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(endpoint)
                .build();
    }

    @Provides
    @Named("preview_kiosk")
    @Singleton
    public Retrofit providePreviewKioskAdapter(final OkHttpClient client, @Named("preview_kiosk") final SimpleXmlConverterFactory converterFactory,
                                        final AppConfigurationManager configManager, final PurpleManagerRequestUrlBuilder requestUrlBuilder,
                                        @Named("manager") final HttpUrl endpoint) {
        // Same endpoint and client as the manager Retrofit, but bodies pass through the XML
        // converter instead of Gson.
        return new Retrofit.Builder()
                .baseUrl(endpoint)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
    }

    @Provides @Singleton
    public ManagerBackendAPI provideManagerApi(@Named("manager") final Retrofit retrofit) {
        // Retrofit builds an implementation of ManagerBackendAPI from its annotations; as a
        // singleton it is created once per graph.
        return retrofit.create(ManagerBackendAPI.class);
    }

    @Provides @Singleton
    public ManagerPreviewKioskAPI provideKioskApi(@Named("preview_kiosk") final Retrofit retrofit) {
        return retrofit.create(ManagerPreviewKioskAPI.class);
    }

    /**
     * Reads and writes dates in the yyyy-MM-dd format.
     */
    private static class GsonDateAdapter implements JsonDeserializer, JsonSerializer<Date> {

        /**
         * One instance serves both directions. SimpleDateFormat keeps parse state inside the
         * instance, so every use locks on it.
         */
        private final SimpleDateFormat dateFormat;

        public GsonDateAdapter() {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }

        @Override public Date deserialize(final JsonElement json, final Type type, final JsonDeserializationContext context)
                throws JsonParseException {
            return deserializeDate(json, type, context);
        }

        public Date deserializeDate(final JsonElement json, final Type type, final JsonDeserializationContext context)
                throws JsonParseException {
            // The date stays null and is returned as-is when json.isJsonNull() is true. Otherwise the text
            // must start with a four-digit year, then month and day.
            Date date = null;
            if (!json.isJsonNull()) {
                try {
                    synchronized (dateFormat) {
                        date = dateFormat.parse(json.getAsString());
                    }
                } catch (ParseException e) {
                    // A malformed date becomes a JsonParseException, which fails the whole
                    // response instead of leaving the field null.
                    throw new JsonParseException(e);
                }
            }
            return date;
        }

        @Override public JsonElement serialize(final Date src, final Type typeOfSrc,
                                          final JsonSerializationContext context) {
            synchronized (dateFormat) {
                return new JsonPrimitive(dateFormat.format(src));
            }
        }
    }

}
