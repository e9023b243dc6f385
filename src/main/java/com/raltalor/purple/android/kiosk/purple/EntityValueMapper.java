/*
 * Extracts the code string from each SubscriptionCode flowing through an Rx map step; the single
 * INSTANCE is reused because the mapper keeps no fields.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.SubscriptionCode;

final class EntityValueMapper implements rx.functions.Func1 {
    private static final EntityValueMapper INSTANCE = new EntityValueMapper();

    private EntityValueMapper() {}

    public static rx.functions.Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return ((SubscriptionCode) o).getCode();
    }
}
