/*
 * Stand-in for the unserved play-services analytics: Tracker. set(String, String) sets a parameter
 * sent with every hit, setScreenName(String) the screen name, send(Map) sends a hit: it is written
 * to android.util.Log under the tag "GAv4", unless the app opted out; the first hit after an
 * install referrer carries its campaign parameters. a(boolean) and b(boolean) keep the names the
 * caller uses.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private final GoogleAnalytics analytics;

    private final Map<String, String> parameters = new HashMap<>();

    Tracker(final GoogleAnalytics analytics, final String trackingId) {
        this.analytics = analytics;
        parameters.put("&tid", trackingId);
    }

    public void set(final String name, final String value) {
        parameters.put(name, value);
    }

    public void setScreenName(final String screenName) {
        set("&cd", screenName);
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

    public void send(final Map<String, String> hit) {
        if (!analytics.appOptOut) {
            final Map<String, String> sent = new TreeMap<>(parameters);
            if (analytics.campaign != null) {
                sent.putAll(new HitBuilders.HitBuilder<>().setCampaignParamsFromUrl("?" + analytics.campaign).build());
                analytics.campaign = null;
            }
            sent.putAll(hit);
            Log.i("GAv4", "Hit: " + sent);
        }
    }
}
