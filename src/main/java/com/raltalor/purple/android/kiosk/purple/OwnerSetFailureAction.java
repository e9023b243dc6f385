/*
 * Runnable that passes the captured Set, kiosk string and FailureReason to
 * PurchaseManagerImpl.failCodes when run. All three values are fixed at creation, so a later run
 * still uses the reason chosen when the action was built.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.billing.BillingServiceStrategy;

import java.util.Set;

final class OwnerSetFailureAction implements Runnable {
    private final Set ids;
    private final String kiosk;
    private final BillingServiceStrategy.BillingListener.FailureReason reason;

    private OwnerSetFailureAction(Set ids, String kiosk, BillingServiceStrategy.BillingListener.FailureReason reason) {
        this.ids = ids;
        this.kiosk = kiosk;
        this.reason = reason;
    }

    public static Runnable create(Set ids, String kiosk, BillingServiceStrategy.BillingListener.FailureReason reason) {
        return new OwnerSetFailureAction(ids, kiosk, reason);
    }

    @Override
    public void run() {
        PurchaseManagerImpl.failCodes(ids, kiosk, reason);
    }
}
