package com.raltalor.purple.android.app.purple.status;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.raltalor.purple.android.app.config.AppConfig;
import com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;
import com.raltalor.purple.android.commons.ui.DeviceUtils;

import java.net.HttpURLConnection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;

import rx.Observable;

/**
 * This manager is responsible for handling app status information, i.e. for loading the info from
 * the server and searching for and opening the market.
 */
public class AppStatusManager {

    private static final Logger logger = LoggerFactory.getLogger(AppStatusManager.class);

    /**
     * This is the persistence Key for storing the locale in the app settings and comparing it
     * against the current locale in order to decide whether the app status has to be queried again.
     */
    private static final String PREF_APP_STATUS_LOCALE = "PREF_APP_STATUS_LOCALE";

    private final Application application;

    final ConnectivityService connectivityService;

    private final PersistentDataService persistentDataService;

    final AppStatusAPI appStatusApi;

    private final AppConfigurationManager configurationManager;

    private final Gson gson;

    /**
     * CopyOnWriteArraySet lets listeners be added or removed from other threads while a
     * notification is running.
     */
    private final Set<StatusListener> listeners;

    /**
     * Last result emitted by fetchStatus; null until the first fetch emits.
     */
    AppGuardResponse status;

    public AppStatusManager(final Application application,
                            final AppConfigurationManager configurationManager,
                            final ConnectivityService connectivityService,
                            final PersistentDataService persistentDataService,
                            final AppStatusAPI appStatusApi) {
        this.application = application;
        this.configurationManager = configurationManager;
        this.connectivityService = connectivityService;
        this.persistentDataService = persistentDataService;
        this.appStatusApi = appStatusApi;
        this.gson = new Gson();
        this.listeners = new CopyOnWriteArraySet<StatusListener>();
    }

    /**
     * Tries to load the app status from the server and falls back to the locally saved information
     * if it was not able to retrieve the status from the server.
     *
     * @return Returns an observable of type {@link AppGuardResponse} that either carries
     * the response from the server or the locally saved response.
     */
    public Observable<AppGuardResponse> fetchStatus() {
        // Always emits exactly one item. When offline, requestAppStatus is empty, so the
        // concatenated fallback supplies the value. take(1) unsubscribes before concat reaches the
        // fallback when the server path emitted.
        return requestAppStatus()
                .flatMap(AppStatusResponseMapper.create(this))
                .concatWith(loadStatusOrFallback(-1)) // If the server delivered nothing, use the locally saved status
                        // take only the first result
                .take(1)
                        // If there was a problem with the server or something like this, load the locally saved status
                .onErrorResumeNext(loadStatusOrFallback(-1))
                .doOnNext(AppStatusResultAction.create(this));
    }

    /**
     * Processes a server response and converts it into a {@link AppGuardResponse} object.
     *
     * @param response The response which was obtained from the server
     * @return The corresponding {@link AppGuardResponse} to the given server response.
     */
    Observable<AppGuardResponse> handleResponse(final retrofit2.Response<AppConfig> response) {
        final int statusCode = response.code();
        Observable<AppGuardResponse> result;
        if (response.isSuccessful()) {
            final AppConfig config = response.body();
            // Code, locale and config are saved together, so a later fallback treats the cached
            // config as valid only for this locale.
            saveStatusCode(statusCode);
            saveLocale();
            saveConfig(config);
            result = Observable.just(AppGuardResponse.ok(config));
        } else {
            switch (statusCode) {
                // 426 means an update is required; the response body is stored and used as the
                // update URL.
                case 426: {
                    saveStatusCode(statusCode);
                    try {
                        final String body = response.errorBody().string();
                        saveUpdateUrl(body);
                        result = Observable.just(AppGuardResponse.updateRequired(body));
                    } catch (final Exception e1) {
                        // If the body cannot be read, the 426 code is already saved but the
                        // previously stored URL is kept, so a later fallback returns that older
                        // URL or "".
                        result = Observable.just(AppGuardResponse.updateRequired((String) null));
                    }
                    break;
                }
                case HttpURLConnection.HTTP_FORBIDDEN: {
                    saveStatusCode(statusCode);
                    result = Observable.just(AppGuardResponse.forbidden());
                    break;
                }
                default: {
                    // Other codes such as 500 do not overwrite a saved 200, 403 or 426; the cached
                    // state wins.
                    result = loadStatusOrFallback(statusCode);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Retrieves the app status from the server.
     *
     * @return Returns an HTTP response embedding the app status, or nothing if the device is offline.
     */
    public Observable<retrofit2.Response<AppConfig>> requestAppStatus() {
        // Deferred so connectivity is checked at subscription time. execute() runs synchronously
        // on the subscribing thread, because no scheduler is set here.
        return Observable.defer(AppStatusSupplier.create(this));
    }


    /**
     * Creates an intent to allow the user to visit corresponding store listing of the app.
     *
     * @return Returns the corresponding store intent for the app depending on the device type.
     */
    public Intent getStoreIntent() {
        final String packageName = application.getPackageName();
        final String urlFormat =
                DeviceUtils.isAmazonDevice() ? "http://www.amazon.com/gp/mas/dl/android?p="
                        : "http://play.google.com/store/apps/details?id=";
        final String url = urlFormat.concat(packageName);
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * @return Returns the currently saved {@link AppGuardResponse}
     */
    public AppGuardResponse getStatus() {
        return status;
    }

    /**
     * Loads the locally saved app status. If no usable status was saved, the given status code is
     * saved and an unknown or offline status is returned, depending on the connectivity.
     *
     * @param statusCode The status code that was returned from the server, or -1 if there was none
     * @return Returns {@link AppGuardResponse} with the status defined by the local information.
     */
    private Observable<AppGuardResponse> loadStatusOrFallback(final int statusCode) {
        // Deferred so the stored values are read at subscription time. This matters because the
        // fallback in fetchStatus is built before handleResponse saves anything.
        return Observable.defer(AppStatusIntSupplier.create(this, statusCode));
    }

    /**
     * Saves the given update URL to the app preferences
     *
     * @param url The URL to be saved
     */
    private void saveUpdateUrl(final String url) {
        persistentDataService.putString("update_url", url);
    }

    /**
     * Loads the update URL (which was last requested from the server) from the app settings
     *
     * @return Returns the currently saved update URL (or an empty string if there is currently no
     * saved one)
     */
    final String getUpdateUrl() {
        // Returns "" when nothing was stored, which the update dialog treats like a missing URL.
        return persistentDataService.getString("update_url", "");
    }

    /**
     * Saves the given status code into the app preferences of this app.
     *
     * @param statusCode The status code to be saved
     */
    final void saveStatusCode(final int statusCode) {
        persistentDataService.putInt(getStatusCodeKey(), statusCode);
    }

    /**
     * Loads the status code that was last saved locally.
     *
     * @return Returns the saved HTTP status code, or -1 if none was saved.
     */
    final int getStatusCode() {
        return persistentDataService.getInt(getStatusCodeKey(), -1);
    }

    final String getSavedLocale() {
        return persistentDataService.getString(PREF_APP_STATUS_LOCALE, null);
    }

    private void saveLocale() {
        persistentDataService.putString(PREF_APP_STATUS_LOCALE, PurpleManagerRequestUrlBuilder.getCurrentLocale());
    }

    /**
     * Allows to store the given {@link AppConfig} into the app preferences as a JSON string.
     *
     * @param config The {@link AppConfig} to be stored.
     */
    private void saveConfig(final AppConfig config) {
        if (config != null) {
            persistentDataService.putString(getConfigKey(), gson.toJson(config));
        } else {
            // A null config removes the stored one, so getSavedConfig returns null rather than an
            // outdated config.
            persistentDataService.remove(getConfigKey());
        }
    }

    /**
     * This method allows to load the last saved {@link AppConfig} from the app preferences.
     *
     * @return Returns the current app config that was last saved
     */
    final AppConfig getSavedConfig() {
        final String appConfigString = persistentDataService.getString(getConfigKey(), null);
        if (appConfigString != null) {
            return gson.fromJson(appConfigString, AppConfig.class);
        } else {
            return null;
        }
    }

    /**
     * @return Returns the preference key that is used for storing only the status code
     */
    private String getStatusCodeKey() {
        // Keys include the app id, so a different app id never reads another app's cached status
        // or config.
        return "status_".concat(configurationManager.getAppId());
    }

    /**
     * @return Returns the preference key that is used for storing the config
     */
    private String getConfigKey() {
        return "app_status_".concat(configurationManager.getAppId());
    }

    /**
     * Notifies all registered listeners that the app status has been received.
     */
    void notifyListeners(final AppGuardResponse status) {
        // Listeners are called synchronously on the emitting thread, from a copy, so one may
        // register or unregister during its callback.
        final Set<StatusListener> listenersToBeNotified = new HashSet<StatusListener>(listeners);
        for (final StatusListener listener : listenersToBeNotified) {
            listener.onStatusReceived(status);
        }
    }
}
