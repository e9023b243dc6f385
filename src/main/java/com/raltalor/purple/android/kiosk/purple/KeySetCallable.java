/*
 * A deferred call that activates a captured set of keys. Each call() passes the manager and the
 * keys to PurchaseManagerImpl.activateCodes and returns the result. Nothing runs at construction
 * time.
 */
package com.raltalor.purple.android.kiosk.purple;

import java.util.Set;

final class KeySetCallable implements rx.functions.Func0 {

    private final Set keys;

    private final PurchaseManagerImpl owner;

    private KeySetCallable(final PurchaseManagerImpl owner, final Set keys) {
        this.owner = owner;
        this.keys = keys;
    }

    public static rx.functions.Func0 create(final PurchaseManagerImpl owner, final Set keys) {
        return new KeySetCallable(owner, keys);
    }

    @Override
    public Object call() {
        return PurchaseManagerImpl.activateCodes(this.owner, this.keys);
    }
}
