/*
 * Stand-in for the unserved play-services analytics: receives the install referrer and writes it
 * to android.util.Log under the tag "GAv4".
 */
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String referrer = intent.getStringExtra("referrer");
        if (referrer != null) {
            Log.i("GAv4", "Campaign: " + referrer);
        }
    }
}
