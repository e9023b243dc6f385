/*
 * Runnable that, when run, passes the Set, kiosk string and Entitlement captured at creation to
 * PurchaseManagerImpl.applyEntitlement; the Set and Entitlement are held by reference, not copied.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.network.Entitlement;

import java.util.Set;

final class OwnerSetNameInfoAction implements Runnable {
    private final Set ids;
    private final String kiosk;
    private final Entitlement info;

    private OwnerSetNameInfoAction(Set ids, String kiosk, Entitlement info) {
        this.ids = ids;
        this.kiosk = kiosk;
        this.info = info;
    }

    public static Runnable create(Set ids, String kiosk, Entitlement info) {
        return new OwnerSetNameInfoAction(ids, kiosk, info);
    }

    @Override
    public void run() {
        PurchaseManagerImpl.applyEntitlement(ids, kiosk, info);
    }
}
