package com.raltalor.purple.android.app.tracking.googleanalytics;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.g;

/**
 * Default implementation of method calls used by {@link GoogleAnalyticsTrackingService}
 */
public class GoogleAnalyticsTrackerImpl implements GoogleAnalyticsTracker {

    /**
     * Obtained from the application context in the constructor and used by every method here. Each
     * method is a single delegation to it.
     */
    protected final com.google.android.gms.analytics.c analytics;

    public GoogleAnalyticsTrackerImpl(Application application) {
        this.analytics = com.google.android.gms.analytics.c.a((Context) application);
    }

    @Override
    public void setOptOut(boolean optOut) {
        analytics.b(optOut);
    }

    @Override
    public void setDispatchInterval(int interval) {
        analytics.a(interval);
    }

    @Override
    public g newTracker(String id) {
        return analytics.a(id);
    }
}
