package com.raltalor.purple.android.app.tracking.googleanalytics;

import com.google.android.gms.analytics.Tracker;

/**
 * Wraps the Google Analytics calls used by {@link GoogleAnalyticsTrackingService}.
 */
public interface GoogleAnalyticsTracker {

    /**
     * @see com.google.android.gms.analytics.GoogleAnalytics#setAppOptOut(boolean)
     */
    void setOptOut(boolean optOut);

    /**
     * @see com.google.android.gms.analytics.GoogleAnalytics#setLocalDispatchPeriod(int)
     */
    void setDispatchInterval(int interval);

    /**
     * @see com.google.android.gms.analytics.GoogleAnalytics#newTracker(String)
     */
    Tracker newTracker(String id);
}
