/*
 * Routes app, content and page events, string attributes and boolean flags to tracker classes
 * named in a string-array resource, filtering each by a per-tracker config. The constructor loads
 * the trackers by reflection and registers for app-resource results. Each qualifying onResult
 * starts loadTrackingConfig, which zips a raw-resource default config with the downloaded
 * tracking_config.json off the main thread. Until the first load succeeds, events wait in three
 * queues, and flushPendingEvents replays them once configLoaded is set. Every track call first
 * checks the user's tracking preference.
 */
package com.raltalor.purple.android.app.purple.tracking;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.AppResourcesManager;
import com.raltalor.purple.android.app.SettingsManager;
import com.raltalor.purple.android.app.config.ConfigurationManager;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.app.push.PushManager;
import com.raltalor.purple.android.app.tracking.Event;
import com.raltalor.purple.android.app.tracking.EventConfig;
import com.raltalor.purple.android.app.tracking.TrackingConfig;
import com.raltalor.purple.android.app.tracking.TrackingConfigMap;
import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.app.tracking.Tracker;
import com.raltalor.purple.android.app.tracking.app.AppEvent;
import com.raltalor.purple.android.app.tracking.content.ContentEvent;
import com.raltalor.purple.android.app.tracking.page.PageEvent;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingDeque;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Dispatches tracking events to the tracking services listed in the app resources.
 */
public class DefaultTrackingManager
        implements AppResourcesManager.AppResourcesListener, TrackingManager {

    /**
     * Package-private so the two config callables in this package can log through it.
     */
    static final Logger LOG = LoggerFactory.getLogger(DefaultTrackingManager.class);

    /**
     * One Gson instance parses both the raw-resource default config and the downloaded
     * tracking_config.json.
     */
    static final Gson GSON = new Gson();

    /**
     * Package-private because LoadConfigFileCallable reads tracking_config.json through
     * appResourcesManager and LoadDefaultConfigCallable opens the raw default config through
     * application.
     */
    final AppResourcesManager appResourcesManager;
    final Application application;
    private final SettingsManager settingsManager;
    private final AppConfigurationManager configurationManager;
    private final ActionUrlManager actionUrlManager;
    private final PushManager pushManager;

    /**
     * Holds AppEvent, ContentEvent and PageEvent objects received before the config loaded; string
     * attributes and flags wait in the next two deques, so replay does not keep the order between
     * these kinds.
     */
    private final Deque<Event> pendingEvents;
    private final Deque<Pair<String, String>> pendingStringEvents;
    private final Deque<Pair<String, Boolean>> pendingFlagEvents;
    /**
     * Assigned once by initializeServices in the constructor and non-null from then on; it is
     * empty when no tracker class could be loaded.
     */
    private List<Tracker> trackingServices;
    /**
     * Set only by a successful config load and never reset, so after the first success every event
     * is dispatched at once instead of queued.
     */
    private boolean configLoaded;
    /**
     * Starts as an empty map so it is non-null before the first load; each successful load
     * replaces it wholesale.
     */
    private TrackingConfigMap trackingConfig = new TrackingConfigMap();

    public DefaultTrackingManager(Application application,
                                  AppResourcesManager appResourcesManager, SettingsManager settingsManager,
                                  AppConfigurationManager configurationManager, ActionUrlManager actionUrlManager,
                                  PushManager pushManager) {
        this.application = application;
        this.appResourcesManager = appResourcesManager;
        this.settingsManager = settingsManager;
        this.configurationManager = configurationManager;
        this.actionUrlManager = actionUrlManager;
        this.pushManager = pushManager;

        pendingEvents = new LinkedBlockingDeque<>();
        pendingStringEvents = new LinkedBlockingDeque<>();
        pendingFlagEvents = new LinkedBlockingDeque<>();

        // Runs before the listener is added, so trackingServices is set before any onResult can
        // start a config load that leads to replay.
        initializeServices();

        // Config loading starts from the first onResult, and again from each onResult(true). Until
        // the load succeeds, every event stays queued.
        this.appResourcesManager.addListener(this);
    }

    @Override
    public void trackAppEvent(AppEvent event) {
        // With the preference off, the event is dropped rather than queued, so it is never sent,
        // even after the config loads.
        if (!isTrackingPreferenceEnabled()) {
            return;
        }
        if (!configLoaded) {
            pendingEvents.add(event);
            return;
        }

        // Each tracker decides with its own merged config: enabled TRUE sends, FALSE never sends,
        // and null falls back to the events default. For example, an entry with enabled null under
        // a config whose events default is true is sent.
        for (final Tracker tracker : trackingServices) {
            final TrackingConfig trackingConfig = getTrackerConfig(tracker.getTrackerId());
            final EventConfig eventConfig = EventConfig
                    .merge(trackingConfig.getEvents().get(event.getName()));

            final Boolean eventEnabled = eventConfig.getEnabled();
            if (Boolean.TRUE.equals(eventEnabled)
                    || (eventEnabled == null && trackingConfig.isEventsEnabledByDefault())) {
                tracker.trackAppEvent(event, eventConfig);
            }
        }
    }

    @Override
    public void trackContentEvent(ContentEvent event) {
        if (!isTrackingPreferenceEnabled()) {
            return;
        }
        if (!configLoaded) {
            pendingEvents.add(event);
            return;
        }

        // The same three-way gate as trackAppEvent, but the entry and the fallback default come
        // from the views section.
        for (final Tracker tracker : trackingServices) {
            final TrackingConfig trackingConfig = getTrackerConfig(tracker.getTrackerId());
            final EventConfig eventConfig = EventConfig
                    .merge(trackingConfig.getViews().get(event.getName()));

            final Boolean eventEnabled = eventConfig.getEnabled();
            if (Boolean.TRUE.equals(eventEnabled)
                    || (eventEnabled == null && trackingConfig.isViewsEnabledByDefault())) {
                tracker.trackContentEvent(event, eventConfig);
            }
        }
    }

    @Override
    public void trackPageEvent(PageEvent event) {
        if (!isTrackingPreferenceEnabled()) {
            return;
        }
        if (!configLoaded) {
            pendingEvents.add(event);
            return;
        }

        // The same gate again, reading the entry and the fallback default from the purchases
        // section of each tracker config.
        for (final Tracker tracker : trackingServices) {
            final TrackingConfig trackingConfig = getTrackerConfig(tracker.getTrackerId());
            final EventConfig eventConfig = EventConfig
                    .merge(trackingConfig.getPurchases().get(event.getName()));

            final Boolean eventEnabled = eventConfig.getEnabled();
            if (Boolean.TRUE.equals(eventEnabled)
                    || (eventEnabled == null && trackingConfig.isPurchasesEnabledByDefault())) {
                tracker.trackPageEvent(event, eventConfig);
            }
        }
    }

    /**
     * Defaults to true, so tracking stays on until a false value has been stored for this setting.
     */
    private boolean isTrackingPreferenceEnabled() {
        return settingsManager.getBoolean(
                application.getString(AppResources.StringIds.pref_tracking_enabled), true);
    }

    public void trackStringEvent(String name, String value) {
        if (!isTrackingPreferenceEnabled()) {
            return;
        }
        if (!configLoaded) {
            pendingStringEvents.add(new Pair<>(name, value));
            return;
        }

        for (final Tracker tracker : trackingServices) {
            final TrackingConfig trackingConfig = getTrackerConfig(tracker.getTrackerId());
            final EventConfig eventConfig = EventConfig
                    .merge(trackingConfig.getAttributes().get(name));

            final Boolean eventEnabled = eventConfig.getEnabled();
            if (Boolean.TRUE.equals(eventEnabled)
                    || (eventEnabled == null && trackingConfig.isAttributesEnabledByDefault())) {
                // The attribute key is the entry's "name" template; the raw name argument only
                // selects which config entry applies.
                tracker.setAttribute(eventConfig.getTemplates().get("name"), value);
            }
        }
    }

    /**
     * Mirrors trackStringEvent but sets a boolean attribute; both read the attributes section, so
     * one config entry gates a name in either call.
     */
    @Override
    public void setEnabled(String name, boolean enabled) {
        if (!isTrackingPreferenceEnabled()) {
            return;
        }
        if (!configLoaded) {
            pendingFlagEvents.add(new Pair<>(name, enabled));
            return;
        }

        for (final Tracker tracker : trackingServices) {
            final TrackingConfig trackingConfig = getTrackerConfig(tracker.getTrackerId());
            final EventConfig eventConfig = EventConfig
                    .merge(trackingConfig.getAttributes().get(name));

            final Boolean eventEnabled = eventConfig.getEnabled();
            if (Boolean.TRUE.equals(eventEnabled)
                    || (eventEnabled == null && trackingConfig.isAttributesEnabledByDefault())) {
                tracker.setBooleanAttribute(eventConfig.getTemplates().get("name"), enabled);
            }
        }
    }

    /**
     * Processes the given {@link Uri} for all tracking services.
     *
     * @param uri {@link Uri} received by the application.
     */
    @Override
    public void trackUri(Uri uri) {
        // Unlike the track methods, this neither checks the tracking preference nor waits for the
        // config; every loaded tracker handles the Uri at once.
        for (Tracker tracker : trackingServices) {
            tracker.handleUri(uri);
        }
    }

    @Override
    public void trackIntent(Intent intent) {
        // Likewise forwarded to every loaded tracker immediately, with no preference check and no
        // queueing.
        for (Tracker tracker : trackingServices) {
            tracker.handleIntent(intent);
        }
    }

    @Override
    public boolean isTrackingEnabled() {
        // Reflects only whether any tracker loaded. It does not read the user preference checked
        // by isTrackingPreferenceEnabled.
        return !trackingServices.isEmpty();
    }

    @Override
    public List<Tracker> getTrackers() {
        // Read-only view of the loaded trackers; callers cannot add or remove services through it.
        return Collections.unmodifiableList(trackingServices);
    }

    @Override
    public void onResult(boolean updated) {
        // A false result means nothing changed, so the current config is kept once it has loaded.
        if (updated || !configLoaded) {
            LOG.warn("App resources changed, reloading tracking config");
            loadTrackingConfig();
        }
    }

    @Override
    public void onError(Exception e) {
        // nothing to do
    }

    /**
     * Each entry must be the fully qualified name of a Tracker subclass with a public constructor
     * taking exactly these six types. A name that fails to load, cast or construct is logged and
     * skipped, and the remaining names still load.
     */
    private void initializeServices() {
        String[] serviceArray = application.getResources()
                .getStringArray(AppResources.ArrayIds.app_tracking_services);
        Set<Tracker> services = new HashSet<>(serviceArray.length);
        ClassLoader classLoader = application.getClassLoader();
        for (String serviceName : serviceArray) {
            try {
                Class<? extends Tracker> serviceClass =
                        classLoader.loadClass(serviceName).asSubclass(Tracker.class);
                Constructor<? extends Tracker> ctor = serviceClass.getConstructor(
                        Application.class, SettingsManager.class, ConfigurationManager.class, ActionUrlManager.class,
                        TrackingManager.class, PushManager.class);
                Tracker service = ctor.newInstance(application, settingsManager, configurationManager,
                        actionUrlManager, this, pushManager);

                // A session starts for each tracker as soon as it is constructed, before any
                // tracking config has loaded.
                service.startSession();

                String serviceClassName = service.getClass().getSimpleName();
                String serviceVersion = service.getTrackerVersion();
                LOG.debug("Initialized tracking service: {} with versions: {}", serviceClassName, serviceVersion);
                services.add(service);

            } catch (Exception e) {
                LOG.warn("Failed to load tracking service {}: {}", serviceName, e.getMessage());
            }
        }
        // Copying out of a HashSet means the list order need not follow the order of the resource
        // array.
        trackingServices = new ArrayList<>(services);
    }

    /**
     * Both callables run on the io scheduler, and the zip function combines their two maps into
     * one TrackingConfigMap. Each source emits a single item, so toSingle receives exactly one
     * result, and the subscriber then runs on the main thread.
     */
    private void loadTrackingConfig() {
        Observable.zip(
                Observable.fromCallable(LoadDefaultConfigCallable.create(this)),
                Observable.fromCallable(LoadConfigFileCallable.create(this)),
                TrackingEventComparator.getInstance()
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toSingle()
                .subscribe(new SingleSubscriber<TrackingConfigMap>() {
                    @Override
                    public void onSuccess(TrackingConfigMap configMap) {
                        trackingConfig = configMap;
                        // configLoaded must be set before flushing: otherwise each replayed call
                        // would see it false and push the event back onto the deque being drained,
                        // and the loop would never end.
                        configLoaded = true;
                        flushPendingEvents();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failure leaves configLoaded unchanged, so before the first success
                        // events keep queueing until a later onResult retries the load.
                        LOG.error("Error while loading tracking config: {}", throwable, throwable);
                    }
                });
    }

    static TrackingConfigMap mergeConfigs(TrackingConfigMap defaultConfig, TrackingConfigMap config) {
        return TrackingConfigMap.merge(defaultConfig, config);
    }

    /**
     * Combines the config entry keyed "default" with the entry keyed by the tracker id into the
     * config used for that tracker.
     */
    private TrackingConfig getTrackerConfig(String configName) {
        return TrackingConfig.merge(
                trackingConfig.getConfigs().get("default"),
                trackingConfig.getConfigs().get(configName)
        );
    }

    /**
     * Replay goes through the public track methods, so each queued item is checked again against
     * the current preference. All event objects go first, then string attributes, then flags.
     */
    private void flushPendingEvents() {
        while (!pendingEvents.isEmpty()) {
            final Event event = pendingEvents.poll();
            if (event instanceof AppEvent) {
                trackAppEvent((AppEvent) event);
            } else if (event instanceof ContentEvent) {
                trackContentEvent((ContentEvent) event);
            } else if (event instanceof PageEvent) {
                trackPageEvent((PageEvent) event);
            } else {
                // Only the three event kinds that the track methods queue can appear here;
                // anything else is logged and discarded.
                LOG.warn("Unknown event type: {}", event);
            }
        }
        while (!pendingStringEvents.isEmpty()) {
            final Pair<String, String> event = pendingStringEvents.poll();
            trackStringEvent(event.first, event.second);
        }
        while (!pendingFlagEvents.isEmpty()) {
            final Pair<String, Boolean> event = pendingFlagEvents.poll();
            setEnabled(event.first, event.second);
        }
    }
}
