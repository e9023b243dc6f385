package com.raltalor.purple.android.app.tracking.googleanalytics;

import com.google.android.gms.analytics.g;

/**
 * Wraps the Google Analytics calls used by {@link GoogleAnalyticsTrackingService}.
 */
public interface GoogleAnalyticsTracker {

    /**
     * @see com.google.android.gms.analytics.c#b(boolean)
     */
    void setOptOut(boolean optOut);

    /**
     * @see com.google.android.gms.analytics.c#a(int)
     */
    void setDispatchInterval(int interval);

    /**
     * @see com.google.android.gms.analytics.c#a(String)
     */
    g newTracker(String id);
}
