/*
 * Settings screen that adds one switch row for the tracking preference, but only when the
 * TrackingManager reports tracking as enabled. Setting the layout in onCreate triggers
 * onContentChanged, which finds the container. addTrackingPreference then inflates a
 * BooleanPreferenceView for that container, seeds it from SettingsManager and attaches a listener
 * that writes changes back.
 */
package com.raltalor.purple.android.app.purple.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.raltalor.purple.android.app.SettingsManager;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.app.purple.PurpleBaseActivity;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.commons.view.ViewUtils;

import de.psdev.asyncotto.EventBus;

import javax.inject.Inject;

public class SettingsActivity extends PurpleBaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    @Inject
    SettingsManager settingsManager;

    @Inject
    AppConfigurationManager appConfigurationManager3;

    @Inject
    EventBus eventBus2;

    @Inject
    TrackingManager trackingManager2;

    private LayoutInflater inflater;

    private ViewGroup container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView triggers onContentChanged, so container is assigned before
        // addTrackingPreference uses it below.
        setContentView(AppResources.LayoutIds.activity_settings);
        this.inflater = LayoutInflater.from(this);

        if (this.trackingManager2.isTrackingEnabled()) {
            addTrackingPreference();
        }

        setToolbarTitleRes(AppResources.StringIds.settings);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        this.container = (ViewGroup) ViewUtils.findView(this, AppResources.IdIds.container_settings);
    }

    private void addTrackingPreference() {
        BooleanPreferenceView preferenceView = inflatePreferenceView();
        preferenceView.setTitle(getString(AppResources.StringIds.setting_tracking_title_android));
        preferenceView.setDescription(getString(AppResources.StringIds.setting_tracking_description_android));
        // The stored value is applied before the listener is added, so this first setChecked
        // writes nothing back. An unset key shows the switch as on.
        preferenceView.setPreferenceValue(this.settingsManager.getBoolean(getString(AppResources.StringIds.pref_tracking_enabled), true));
        preferenceView.addListener(TrackingPreferenceListener.create(this));
        this.container.addView(preferenceView);
    }

    private BooleanPreferenceView inflatePreferenceView() {
        // Passing the container with attachToRoot false applies its layout params without adding
        // the view; addView adds it after setup.
        return (BooleanPreferenceView) this.inflater.inflate(AppResources.LayoutIds.boolean_preference, this.container, false);
    }
}
