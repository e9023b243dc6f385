/*
 * Runnable that forwards its captured Set to PurchaseManagerImpl.refreshCodes each time it runs;
 * the Set is kept by reference.
 */
package com.raltalor.purple.android.kiosk.purple;

import java.util.Set;

final class OwnerSetRefreshAction implements Runnable {
    private final Set ids;

    private OwnerSetRefreshAction(Set ids) {
        this.ids = ids;
    }

    public static Runnable create(Set ids) {
        return new OwnerSetRefreshAction(ids);
    }

    @Override
    public void run() {
        PurchaseManagerImpl.refreshCodes(ids);
    }
}
