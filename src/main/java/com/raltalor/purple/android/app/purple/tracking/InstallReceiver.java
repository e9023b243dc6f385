/*
 * Broadcast receiver that passes each received intent to its injected TrackingManager through
 * trackIntent; the field must be injected before a broadcast arrives.
 */
package com.raltalor.purple.android.app.purple.tracking;

import android.content.Context;
import android.content.Intent;

import com.raltalor.purple.android.app.tracking.TrackingManager;

import de.psdev.stabbedandroid.StabbedBroadcastReceiver;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class InstallReceiver extends StabbedBroadcastReceiver {

    @Inject
    TrackingManager trackingManager;

    // Forwards the received broadcast to the tracking services.
    @Override
    protected void a(Context context, Intent intent) {
        trackingManager.trackIntent(intent);
    }

    /**
     * Returns an empty list on every call.
     */
    @Override
    protected List<Object> a() {
        return Collections.emptyList();
    }
}
