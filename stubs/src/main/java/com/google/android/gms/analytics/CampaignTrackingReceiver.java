/*
 * Stand-in for the unserved play-services analytics: receives the install referrer and keeps its
 * campaign for the app's next hit, as the library's campaign receiver does.
 */
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String referrer = intent.getStringExtra("referrer");
        if (referrer != null) {
            GoogleAnalytics.getInstance(context).campaign = referrer;
        }
    }
}
