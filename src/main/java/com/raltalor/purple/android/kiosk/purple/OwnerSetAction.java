package com.raltalor.purple.android.kiosk.purple;

import java.util.Set;

/**
 * Runs activateListeners on the Set captured at creation; the Set is not copied.
 */
final class OwnerSetAction implements Runnable {
    private final Set ids;

    private OwnerSetAction(Set ids) {
        this.ids = ids;
    }

    public static Runnable create(Set ids) {
        return new OwnerSetAction(ids);
    }

    @Override
    public void run() {
        PurchaseManagerImpl.activateListeners(ids);
    }
}
