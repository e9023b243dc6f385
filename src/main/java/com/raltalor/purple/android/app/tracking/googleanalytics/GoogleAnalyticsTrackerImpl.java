/*
 * Adapts the shared GoogleAnalytics instance to the GoogleAnalyticsTracker interface. Each method
 * forwards its argument unchanged, so the tracking service can be handed a replacement through
 * createTracker.
 */
package com.raltalor.purple.android.app.tracking.googleanalytics;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.Tracker;

/**
 * Default implementation of method calls used by {@link GoogleAnalyticsTrackingService}
 */
public class GoogleAnalyticsTrackerImpl implements GoogleAnalyticsTracker {

    protected final com.google.android.gms.analytics.GoogleAnalytics analytics;

    /**
     * The cast only selects the Context overload of getInstance. GoogleAnalytics.getInstance hands
     * back one process-wide instance, so the opt-out and dispatch settings made through this
     * wrapper apply to the whole app.
     */
    public GoogleAnalyticsTrackerImpl(Application application) {
        this.analytics = com.google.android.gms.analytics.GoogleAnalytics.getInstance((Context) application);
    }

    @Override
    public void setOptOut(boolean optOut) {
        analytics.setAppOptOut(optOut);
    }

    @Override
    public void setDispatchInterval(int interval) {
        analytics.setLocalDispatchPeriod(interval);
    }

    @Override
    public Tracker newTracker(String id) {
        return analytics.newTracker(id);
    }
}
