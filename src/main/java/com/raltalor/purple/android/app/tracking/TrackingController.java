/*
 * Base class for trackers that react to the tracking-enabled setting. The constructor stores
 * shared app services, reads the setting's key from resources and registers itself with
 * SettingsManager. After that, onSettingChanged forwards changes of that key to the subclass's
 * onTrackingEnabledChanged. The URI and intent hooks do nothing unless a subclass overrides them,
 * and fillTemplate renders a Mustache template from event parameters for subclasses.
 */
package com.raltalor.purple.android.app.tracking;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.R;
import com.raltalor.purple.android.app.SettingsManager;
import com.raltalor.purple.android.app.config.ConfigurationManager;
import com.raltalor.purple.android.app.push.PushManager;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * A {@link TrackingController} is responsable for handling enabling/disabling of tracking settings and listens to {@link SettingsManager.SettingsListener} updates to handle them.
 */
public abstract class TrackingController implements SettingsManager.SettingsListener, Tracker {

    protected final Application application;

    protected final SettingsManager settingsManager;

    protected final ConfigurationManager configurationManager;

    protected final ActionUrlManager actionUrlManager;

    protected final TrackingManager trackingManager;

    protected final PushManager pushManager;

    protected final String trackingEnabledKey;

    public TrackingController(final Application application, final SettingsManager settingsManager, final ConfigurationManager configurationManager, final ActionUrlManager actionUrlManager, final TrackingManager trackingManager, final PushManager pushManager) {
        this.application = application;
        this.settingsManager = settingsManager;
        this.configurationManager = configurationManager;
        this.actionUrlManager = actionUrlManager;
        this.trackingManager = trackingManager;
        this.pushManager = pushManager;

        // The key is resolved once here so that onSettingChanged can compare against it on every
        // callback.
        this.trackingEnabledKey = application.getString(R.string.pref_tracking_enabled);
        this.settingsManager.addListener(this);
    }

    @Override
    public void handleUri(Uri uri) {
    }

    @Override
    public void handleIntent(Intent intent) {
    }

    /**
     * A missing setting counts as enabled, which is the same default onSettingChanged uses.
     */
    protected boolean isTrackingEnabled() {
        final String key = application.getString(R.string.pref_tracking_enabled);
        return settingsManager.getBoolean(key, true);
    }

    /**
     * Returns the template unchanged when it is null or empty. Otherwise it trims the template,
     * compiles it so that missing and null variables render as empty text, and fills it from the
     * parameters with their keys upper-cased. For example, "{{CONTENT_ID}}" with parameters
     * {content_id: "42"} renders "42", and an unknown {{X}} renders "".
     */
    protected static String fillTemplate(final String template, final Map<String, String> parameters) {
        String filledTemplate = template;
        if (!TextUtils.isEmpty(filledTemplate)) {
            final Template tpl = Mustache.compiler().nullValue("").defaultValue("").compile(StringUtils.trim(filledTemplate));

            // template variables are looked up by upper-case key
            final Map<String, String> varStorage = new HashMap<>(parameters.size());
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                // Because keys are upper-cased, two parameter keys that differ only in case
                // collapse into one, and whichever the map iterates last wins. Template variables
                // therefore have to be written in upper case to match.
                varStorage.put(StringUtils.upperCase(entry.getKey()), entry.getValue());
            }

            filledTemplate = tpl.execute(varStorage);
        }
        return filledTemplate;
    }

    protected abstract void onTrackingEnabledChanged(boolean trackingEnabled);

    @Override
    public void onSettingChanged(String key) {
        // Other setting keys are ignored. The value is read again from SettingsManager with a
        // default of true instead of being taken from the callback.
        if (trackingEnabledKey.equals(key)) {
            final boolean trackingEnabled = settingsManager.getBoolean(trackingEnabledKey, true);
            onTrackingEnabledChanged(trackingEnabled);
        }
    }

}
