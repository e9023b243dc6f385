package com.raltalor.purple.android.kiosk;

import com.raltalor.purple.android.kiosk.tracking.download.DownloadEvent;
import com.raltalor.purple.android.kiosk.tracking.navigation.NavigationEvent;
import com.raltalor.purple.android.kiosk.tracking.purchase.PurchaseEvent;

/**
 * Tracks the kiosk's events, each kind of event through its own method.
 */
public interface KioskTrackingService {

    void trackNavigationEvent(NavigationEvent navigationEvent);

    void trackDownloadEvent(DownloadEvent downloadEvent);

    void trackPurchaseEvent(PurchaseEvent purchaseEvent);

    /**
     * Enables or disables the tracker whose class name is given.
     */
    void setEnabled(String trackingSoftwareClass, boolean isEnabled);
}
