/*
 * Stand-in for the unserved play-services analytics: GoogleAnalytics. getInstance(Context) gives
 * it, newTracker(String) makes a tracker for a tracking id, setLocalDispatchPeriod(int) sets the
 * dispatch period (the stand-in writes each hit at once), setAppOptOut(boolean) opts the app out,
 * which drops all hits; it keeps the install referrer's campaign for the next hit.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    volatile boolean appOptOut;

    /**
     * The install referrer's campaign (utm_source=...&utm_campaign=...) the next hit carries.
     */
    volatile String campaign;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(final Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(final String trackingId) {
        return new Tracker(this, trackingId);
    }

    public void setLocalDispatchPeriod(final int dispatchPeriodSeconds) {
        // hits are written when sent, there is nothing to dispatch later
    }

    public void setAppOptOut(final boolean optOut) {
        appOptOut = optOut;
    }
}
