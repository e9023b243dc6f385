/*
 * Stand-in for the unserved play-services analytics: a tracker. a(String, String) sets a parameter
 * sent with every hit, a(String) the screen name, a(Map) sends a hit: it is written to
 * android.util.Log under the tag "GAv4", unless the app opted out; the first hit after an install
 * referrer carries its campaign parameters.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class g {

    private final c analytics;

    private final Map<String, String> parameters = new HashMap<>();

    g(final c analytics, final String trackingId) {
        this.analytics = analytics;
        parameters.put("&tid", trackingId);
    }

    public void a(final String name, final String value) {
        parameters.put(name, value);
    }

    public void a(final String screenName) {
        a("&cd", screenName);
    }

    /**
     * Switches one of the real tracker's automatic collections; the stand-in collects nothing on
     * its own.
     */
    public void a(final boolean enabled) {
    }

    /**
     * Switches one of the real tracker's automatic collections; the stand-in collects nothing on
     * its own.
     */
    public void b(final boolean enabled) {
    }

    public void a(final Map<String, String> hit) {
        if (!analytics.appOptOut) {
            final Map<String, String> sent = new TreeMap<>(parameters);
            if (analytics.campaign != null) {
                sent.putAll(new d.HitBuilder<>().d("?" + analytics.campaign).a());
                analytics.campaign = null;
            }
            sent.putAll(hit);
            Log.i("GAv4", "Hit: " + sent);
        }
    }
}
