/*
 * Creates a download-tracking event that has only a fixed name and no parameters.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.tracking.view;

import com.raltalor.purple.android.kiosk.tracking.download.DownloadEvent;

public class ManageSubscriptionsEvent extends DownloadEvent {

    public ManageSubscriptionsEvent() {
        super("KIOSK_MANAGE_SUBSCRIPTIONS");
    }
}
