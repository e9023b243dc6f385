package com.raltalor.purple.android.kiosk.purple;

import android.support.v4.util.Pair;

/**
 * Stateless; each Pair is turned into a price map by the static toPriceMap.
 */
final class OwnerPairMapper implements rx.c.g {
    private static final OwnerPairMapper INSTANCE = new OwnerPairMapper();

    private OwnerPairMapper() {}

    public static rx.c.g instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return PurchaseManagerImpl.toPriceMap((Pair) o);
    }
}
