package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.kiosk.purple.analytics.tracking.view.IssuePurchaseEvent;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Action1;

/**
 * Holds only the tracking service, not a fragment. It reports each emitted Issue as a purchase
 * view.
 */
final class PurchaseTrackingAction implements Action1 {

    private final KioskTrackingService service;

    private PurchaseTrackingAction(KioskTrackingService service) {
        this.service = service;
    }

    public static Action1 create(KioskTrackingService service) {
        return new PurchaseTrackingAction(service);
    }

    @Override
    public void call(Object purchase) {
        service.trackDownloadEvent(new IssuePurchaseEvent((Issue) purchase));
    }
}
