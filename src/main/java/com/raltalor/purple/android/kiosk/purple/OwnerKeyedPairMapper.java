/*
 * Captures an owner and a uuid string, then maps each incoming Pair through
 * PurchaseManagerImpl.mapKeyedPair with both, so one mapper is made per owner and uuid.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.support.v4.util.Pair;

final class OwnerKeyedPairMapper implements rx.functions.Func1 {
    private final PurchaseManagerImpl owner;
    private final String uuid;

    private OwnerKeyedPairMapper(PurchaseManagerImpl owner, String uuid) {
        this.owner = owner;
        this.uuid = uuid;
    }

    public static rx.functions.Func1 create(PurchaseManagerImpl owner, String uuid) {
        return new OwnerKeyedPairMapper(owner, uuid);
    }

    @Override
    public Object call(Object o) {
        return PurchaseManagerImpl.mapKeyedPair(owner, uuid, (Pair) o);
    }
}
