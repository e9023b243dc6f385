/*
 * Writes each value reported by the tracking switch to the tracking preference, using the
 * activity's injected SettingsManager and taking the key name from a string resource.
 */
package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.app.purple.AppResources;

final class TrackingPreferenceListener implements BooleanPreferenceView.ValueChangeListener {

    private final SettingsActivity activity;

    private TrackingPreferenceListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public static BooleanPreferenceView.ValueChangeListener create(SettingsActivity activity) {
        return new TrackingPreferenceListener(activity);
    }

    @Override
    public void onValueChanged(boolean value) {
        this.activity.settingsManager.setBoolean(this.activity.getString(AppResources.StringIds.pref_tracking_enabled), value);
    }
}
