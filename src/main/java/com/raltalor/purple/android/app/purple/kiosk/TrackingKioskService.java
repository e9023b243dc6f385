/*
 * Forwards each kiosk tracking call to the app's TrackingManager, with one TrackingManager method
 * per kiosk event type, and keeps no state besides that manager.
 */
package com.raltalor.purple.android.app.purple.kiosk;

import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.kiosk.tracking.download.DownloadEvent;
import com.raltalor.purple.android.kiosk.tracking.navigation.NavigationEvent;
import com.raltalor.purple.android.kiosk.tracking.purchase.PurchaseEvent;

public class TrackingKioskService implements KioskTrackingService {

    private final TrackingManager trackingManager;

    public TrackingKioskService(final TrackingManager trackingManager) {

        this.trackingManager = trackingManager;
    }

    @Override
    public void trackNavigationEvent(final NavigationEvent navigationEvent) {
        // Navigation events are tracked as app events.
        trackingManager.trackAppEvent(navigationEvent);
    }

    @Override
    public void trackDownloadEvent(final DownloadEvent downloadEvent) {
        // Downloads are tracked as content events, unlike navigation and purchase events.
        trackingManager.trackContentEvent(downloadEvent);
    }

    @Override
    public void trackPurchaseEvent(final PurchaseEvent purchaseEvent) {
        // Purchase events are tracked as page events, configured in the purchases section.
        trackingManager.trackPageEvent(purchaseEvent);
    }

    @Override
    public void setEnabled(String trackingSoftwareClass, boolean isEnabled) {
        // Enabling or disabling is passed straight through, keyed by the tracking software class
        // name.
        trackingManager.setEnabled(trackingSoftwareClass, isEnabled);
    }

}
