/*
 * Stand-in for the unserved play-services analytics: the analytics instance. a(Context) gives it,
 * a(String) makes a tracker for a tracking id, a(int) sets the dispatch period (the stand-in writes
 * each hit at once), b(boolean) opts the app out, which drops all hits; it keeps the install
 * referrer's campaign for the next hit.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class c {

    private static c instance;

    volatile boolean appOptOut;

    /**
     * The install referrer's campaign (utm_source=...&utm_campaign=...) the next hit carries.
     */
    volatile String campaign;

    private c() {
    }

    public static synchronized c a(final Context context) {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    public g a(final String trackingId) {
        return new g(this, trackingId);
    }

    public void a(final int dispatchPeriodSeconds) {
        // hits are written when sent, there is nothing to dispatch later
    }

    public void b(final boolean optOut) {
        appOptOut = optOut;
    }
}
