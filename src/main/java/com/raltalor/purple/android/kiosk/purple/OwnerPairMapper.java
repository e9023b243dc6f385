/*
 * Turns each Pair into the result of PurchaseManagerImpl.toPriceMap; it holds nothing, so the one
 * INSTANCE serves every stream.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.support.v4.util.Pair;

final class OwnerPairMapper implements rx.functions.Func1 {
    private static final OwnerPairMapper INSTANCE = new OwnerPairMapper();

    private OwnerPairMapper() {}

    public static rx.functions.Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return PurchaseManagerImpl.toPriceMap((Pair) o);
    }
}
