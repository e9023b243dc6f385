package com.raltalor.purple.android.kiosk;

import com.raltalor.purple.android.kiosk.tracking.download.DownloadEvent;
import com.raltalor.purple.android.kiosk.tracking.navigation.NavigationEvent;
import com.raltalor.purple.android.kiosk.tracking.purchase.PurchaseEvent;

/**
 * Tracking service whose every method is empty, so each event passed in is discarded.
 */
public class NoOpKioskTrackingService implements KioskTrackingService {

    @Override
    public void trackIssueAccess(String issueId, boolean gracePeriodEnd) {
    }

    @Override
    public void trackDownload(DownloadEvent downloadEvent) {
    }

    @Override
    public void trackPurchase(PurchaseEvent purchaseEvent) {
    }

    @Override
    public void trackNavigation(NavigationEvent navigationEvent) {
    }

}
