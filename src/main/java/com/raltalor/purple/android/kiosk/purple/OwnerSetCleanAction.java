/*
 * Runnable that hands the Set captured at creation to PurchaseManagerImpl.cleanCodes when run; the
 * Set is held by reference.
 */
package com.raltalor.purple.android.kiosk.purple;

import java.util.Set;

final class OwnerSetCleanAction implements Runnable {
    private final Set ids;

    private OwnerSetCleanAction(Set ids) {
        this.ids = ids;
    }

    public static Runnable create(Set ids) {
        return new OwnerSetCleanAction(ids);
    }

    @Override
    public void run() {
        PurchaseManagerImpl.cleanCodes(ids);
    }
}
