/*
 * Runnable that hands the Set captured at creation to PurchaseManagerImpl.syncCodes whenever run;
 * the Set is held by reference.
 */
package com.raltalor.purple.android.kiosk.purple;

import java.util.Set;

final class OwnerSetSyncAction implements Runnable {
    private final Set ids;

    private OwnerSetSyncAction(Set ids) {
        this.ids = ids;
    }

    public static Runnable create(Set ids) {
        return new OwnerSetSyncAction(ids);
    }

    @Override
    public void run() {
        PurchaseManagerImpl.syncCodes(ids);
    }
}
