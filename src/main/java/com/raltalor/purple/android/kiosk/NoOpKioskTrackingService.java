/*
 * Implements KioskTrackingService with empty bodies, so every tracking call and setEnabled is
 * accepted and discarded, letting callers hold a tracking service that records nothing.
 */
package com.raltalor.purple.android.kiosk;

import com.raltalor.purple.android.kiosk.tracking.download.DownloadEvent;
import com.raltalor.purple.android.kiosk.tracking.navigation.NavigationEvent;
import com.raltalor.purple.android.kiosk.tracking.purchase.PurchaseEvent;

public class NoOpKioskTrackingService implements KioskTrackingService {

    /**
     * Issue access is ignored too, whatever the grace-period flag says.
     */
    public void trackIssueAccess(String issueId, boolean gracePeriodEnd) {
    }

    @Override
    public void trackDownloadEvent(DownloadEvent downloadEvent) {
    }

    @Override
    public void trackPurchaseEvent(PurchaseEvent purchaseEvent) {
    }

    @Override
    public void trackNavigationEvent(NavigationEvent navigationEvent) {
    }

    @Override
    public void setEnabled(String trackingSoftwareClass, boolean isEnabled) {
    }

}
