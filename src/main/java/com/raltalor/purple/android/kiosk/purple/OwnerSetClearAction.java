/*
 * Runnable that, when run, passes the Set it was created with to PurchaseManagerImpl.clearCodeIds;
 * the Set is held by reference.
 */
package com.raltalor.purple.android.kiosk.purple;

import java.util.Set;

final class OwnerSetClearAction implements Runnable {
    private final Set ids;

    private OwnerSetClearAction(Set ids) {
        this.ids = ids;
    }

    public static Runnable create(Set ids) {
        return new OwnerSetClearAction(ids);
    }

    @Override
    public void run() {
        PurchaseManagerImpl.clearCodeIds(ids);
    }
}
