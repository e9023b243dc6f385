/*
 * Loads the app's fixed settings from Android resources once, in the constructor, into fields that
 * the getters return unchanged. It also holds the remote AppConfig that arrives later through
 * setConfiguration. Setting a configuration copies its settings map into the PurpleSettingsManager
 * and then tells each registered ConfigurationListener. As a metadata source it serves a small
 * key/value map, built fresh on each call from the loaded fields, the build info and the current
 * locale. A missing resource makes construction throw, and so does a mode or orientation string
 * that names no enum constant.
 */
package com.raltalor.purple.android.app.purple.config;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.raltalor.purple.android.app.config.AppConfig;
import com.raltalor.purple.android.app.config.ConfigurationManager;
import com.raltalor.purple.android.app.config.ReleaseMode;
import com.raltalor.purple.android.app.metadata.MetadataManager;
import com.raltalor.purple.android.app.purple.AppResources.ArrayIds;
import com.raltalor.purple.android.app.purple.AppResources.BoolResourceIds;
import com.raltalor.purple.android.app.purple.AppResources.StringIds;
import com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager;
import com.raltalor.purple.android.commons.ui.DeviceUtils;
import com.raltalor.purple.android.commons.ui.MiscUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * <p>
 * Holds all necessary app related config in a central place.
 * </p>
 */
public class AppConfigurationManager implements ConfigurationManager, MetadataManager.MetadataSource {

    /**
     * Used only to reach the app resources, both during construction and in the helper methods.
     */
    private final Context context;
    /**
     * Null until setConfiguration is first called, and set back to null whenever setConfiguration
     * is passed null.
     */
    @Nullable private AppConfig configuration;
    /**
     * Receives every key/value pair from the configuration's settings map in applySettings.
     */
    private final PurpleSettingsManager settingsManager;

    /******* values *******/
    private String appId;
    private String appName;
    private String appVersion;
    private ReleaseMode releaseMode;
    private String baseUrl;
    private String baseBackendUrl;
    private String platform;
    private ScreenOrientation screenOrientation;
    private String[] templatePresenters;
    private String templatePresenterDefault;
    private String appTemplateKiosk;
    private String googleAppId;
    private String gcmSenderId;
    private boolean hockeyEnabled;
    private String hockeyApiKey;
    private boolean composerConnectEnabled;
    private boolean purplemanagerConnectEnabled;
    private String purplemanagerSignUpUrl;
    private boolean feedbackEmailEnabled;
    private boolean appShareEnabled;
    private boolean presenterContentShareEnabled;
    private boolean presenterBookmarksEnabled;
    private boolean appMenuStaticAppInfoEnabled;

    private final Set<ConfigurationListener> listeners;

    /**
     * Each resource is read at once, so a missing id fails here with Resources.NotFoundException
     * rather than later in a getter.
     */
    public AppConfigurationManager(final Context context, final PurpleSettingsManager settingsManager, @Nullable final MetadataManager metadataManager) throws Resources.NotFoundException {
        this.context = context;
        this.settingsManager = settingsManager;

        appId = getString(StringIds.app_id);
        appName = getString(StringIds.app_name);
        appVersion = getString(StringIds.app_version);
        // The mode string is upper-cased before the enum lookup, so a resource value of "test"
        // resolves to ReleaseMode.TEST.
        releaseMode = getEnum(ReleaseMode.class, StringIds.mode);
        baseUrl = getString(StringIds.base_url);
        baseBackendUrl = getString(StringIds.base_backend_url);
        platform = getString(StringIds.platform);

        // Tablets and phones read different resources, so each device class can be given its own
        // orientation.
        int orientationRes = MiscUtils.isTablet(context) ? StringIds.app_orientation_tablet : StringIds.app_orientation_phone;
        screenOrientation = getEnum(ScreenOrientation.class, orientationRes);

        templatePresenters = getStringArray(ArrayIds.app_template_presenters);
        templatePresenterDefault = getString(StringIds.app_template_presenter_default);
        appTemplateKiosk = getString(StringIds.app_template_kiosk);
        googleAppId = getString(StringIds.google_app_id);
        gcmSenderId = getString(StringIds.gcm_sender_id);

        hockeyEnabled = getBoolean(BoolResourceIds.reporting_hockey_enabled);
        hockeyApiKey = getString(StringIds.reporting_hockey_api_key);

        composerConnectEnabled = getBoolean(BoolResourceIds.composer_connect_enabled);
        purplemanagerConnectEnabled = getBoolean(BoolResourceIds.purplemanager_connect_enabled);
        purplemanagerSignUpUrl = getString(StringIds.purplemanager_connect_sign_up_url);

        feedbackEmailEnabled = getBoolean(BoolResourceIds.feedback_email_enabled);

        appShareEnabled = getBoolean(BoolResourceIds.app_share_enabled);
        presenterContentShareEnabled = getBoolean(BoolResourceIds.presenter_content_share_enabled);
        presenterBookmarksEnabled = getBoolean(BoolResourceIds.presenter_bookmarks_enabled);
        appMenuStaticAppInfoEnabled = getBoolean(BoolResourceIds.app_menu_static_app_info_enabled);

        // Created before the metadata registration below, so every field is assigned before the
        // metadata manager can call back into this object.
        listeners = new HashSet<>();
        if (metadataManager != null) {
            metadataManager.addSource(this);
        }
    }

    @Override
    public String lookup(String getter) {
        // Rebuilds the whole map for each lookup and returns null for a key it does not contain.
        return getAll().get(getter);
    }

    @Override
    public Map<String, String> getAll() {
        // A new map is built on each call, so the device, locale and platform values are read at
        // call time and callers may modify the result.
        Map<String, String> values = new HashMap<>();
        values.put("app_id", getAppId());
        values.put("app_version", getAppVersion());
        // Stored as the text "true" or "false", true only in ReleaseMode.TEST.
        values.put("preview_app", String.valueOf(releaseMode == ReleaseMode.TEST));
        values.put("device_model", Build.MODEL);
        values.put("device_os", Build.VERSION.RELEASE);
        values.put("platform", getPlatform());
        // Read from the current JVM default, so a locale change shows up on the next call.
        values.put("locale", Locale.getDefault().toString());
        values.put("manager_base_url", getBaseUrl());
        return values;
    }

    /**
     * Sets the configuration, applies its settings and notifies all listeners.
     *
     * @param configuration the new configuration, may be <code>null</code>
     */
    public void setConfiguration(@Nullable AppConfig configuration) {
        // set the configuration
        this.configuration = configuration;
        // apply the settings to the settings manager
        applySettings();
        // update all listeners
        notifyListeners();
        // every time the configuration changes, check the settings
        checkSettings();
    }

    @Override
    @Nullable
    public AppConfig getConfig() {
        // Null before any configuration has been set.
        return configuration;
    }

    public boolean isTestMode() {
        return releaseMode == ReleaseMode.TEST;
    }

    /**
     * Returns false for two pairings only: an Amazon device whose platform is "android", and a
     * non-Amazon device whose platform is "kindle". Both comparisons ignore case. For example, an
     * Amazon device with platform "Kindle" gives true, and so does any platform string other than
     * these two.
     */
    public boolean isStoreSupported(){
        final String platform = getPlatform();
        final boolean isAmazon = DeviceUtils.isAmazonDevice();
        final boolean isAndroid = "android".equalsIgnoreCase(platform);
        final boolean isKindle = "kindle".equalsIgnoreCase(platform);
        return !(isAmazon && isAndroid)  && !(!isAmazon && isKindle);
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public ReleaseMode getReleaseMode() {
        return releaseMode;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getBaseBackendUrl() {
        return baseBackendUrl;
    }

    public String getPlatform() {
        return platform;
    }

    public ScreenOrientation getScreenOrientation() {
        return screenOrientation;
    }

    public String[] getTemplatePresenters() {
        // Returns a copy, so a caller that changes the array cannot alter the stored presenters.
        return templatePresenters.clone();
    }

    public String getTemplatePresenterDefault() {
        return templatePresenterDefault;
    }

    public String getAppTemplateKiosk() {
        return appTemplateKiosk;
    }

    public String getGoogleAppId() {
        return googleAppId;
    }

    public String getGcmSenderId() {
        return gcmSenderId;
    }

    public boolean isHockeyEnabled() {
        return hockeyEnabled;
    }

    public String getHockeyApiKey() {
        return hockeyApiKey;
    }

    public boolean isComposerConnectEnabled() {
        return composerConnectEnabled;
    }

    public boolean isPurplemanagerConnectEnabled() {
        return purplemanagerConnectEnabled;
    }

    public String getPurplemanagerSignUpUrl() {
        return purplemanagerSignUpUrl;
    }

    public boolean isFeedbackEmailEnabled() {
        return feedbackEmailEnabled;
    }

    public boolean isAppShareEnabled() {
        return appShareEnabled;
    }

    public boolean isPresenterContentShareEnabled() {
        return presenterContentShareEnabled;
    }

    public boolean isPresenterBookmarksEnabled() {
        return presenterBookmarksEnabled;
    }

    public boolean isAppMenuStaticAppInfoEnabled() {
        return appMenuStaticAppInfoEnabled;
    }

    /**
     * Hook for validating the loaded settings; currently performs no checks.
     */
    private void checkSettings() {
        // Returns early when there is no settings manager and performs no other checks.
        if (settingsManager == null) {
            return;
        }
    }

    /**
     * Applies the configuration's settings to the settings manager.
     */
    private void applySettings() {
        // With no configuration nothing is written, and values applied earlier stay in the
        // settings manager.
        if (configuration != null) {
            final Map<String, String> settings = configuration.getSettings();
            for (Map.Entry<String, String> entry : settings.entrySet()) {
                settingsManager.setStringSetting(entry.getKey(), entry.getValue());
            }
        }
    }

    /*********** HELPER METHODS ************/

    private String getString(int resId) {
        return context.getResources().getString(resId);
    }

    private String[] getStringArray(int resId) {
        return context.getResources().getStringArray(resId);
    }

    private boolean getBoolean(int resId) {
        return context.getResources().getBoolean(resId);
    }

    private <T extends Enum<T>> T getEnum(Class<T> clazz, int resId) {
        // Upper-cases with the English locale so the result does not depend on the device locale.
        // A string that names no constant makes Enum.valueOf throw IllegalArgumentException.
        return Enum.valueOf(clazz, getString(resId).toUpperCase(Locale.ENGLISH));
    }

    /*********** LISTENER ************/

    private void notifyListeners() {
        // Iterates over a copy of the set, so a listener that adds or removes listeners during its
        // callback does not disturb the loop.
        Iterator<ConfigurationListener> iterator = new HashSet<>(listeners).iterator();
        while (iterator.hasNext()) {
            ConfigurationListener listener = iterator.next();
            listener.onConfigurationChanged();
        }
    }

    /**
     * Called with no arguments after each setConfiguration, once the settings have been applied,
     * so a listener can read the new values from getConfig or the settings manager.
     */
    public interface ConfigurationListener {

        void onConfigurationChanged();

    }

}
