/*
 * Runnable that, when run, passes its stored Set to PurchaseManagerImpl.updateCodes; the same Set
 * object given at creation is used.
 */
package com.raltalor.purple.android.kiosk.purple;

import java.util.Set;

final class OwnerSetUpdateAction implements Runnable {
    private final Set ids;

    private OwnerSetUpdateAction(Set ids) {
        this.ids = ids;
    }

    public static Runnable create(Set ids) {
        return new OwnerSetUpdateAction(ids);
    }

    @Override
    public void run() {
        PurchaseManagerImpl.updateCodes(ids);
    }
}
