/*
 * Runnable that calls PurchaseManagerImpl.finishCodes with the Set given at creation; it keeps the
 * same Set object, not a copy.
 */
package com.raltalor.purple.android.kiosk.purple;

import java.util.Set;

final class OwnerSetFinishAction implements Runnable {
    private final Set ids;

    private OwnerSetFinishAction(Set ids) {
        this.ids = ids;
    }

    public static Runnable create(Set ids) {
        return new OwnerSetFinishAction(ids);
    }

    @Override
    public void run() {
        PurchaseManagerImpl.finishCodes(ids);
    }
}
