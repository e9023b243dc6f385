/*
 * Runnable that calls PurchaseManagerImpl.resetCodes on the Set stored at creation; later edits to
 * that Set are seen when it runs.
 */
package com.raltalor.purple.android.kiosk.purple;

import java.util.Set;

final class OwnerSetResetAction implements Runnable {
    private final Set ids;

    private OwnerSetResetAction(Set ids) {
        this.ids = ids;
    }

    public static Runnable create(Set ids) {
        return new OwnerSetResetAction(ids);
    }

    @Override
    public void run() {
        PurchaseManagerImpl.resetCodes(ids);
    }
}
