/*
 * Maps each SubscriptionCode in an Rx stream to the string from getCode, using one stateless
 * shared instance.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.SubscriptionCode;

final class EntityTextMapper implements rx.functions.Func1 {
    private static final EntityTextMapper INSTANCE = new EntityTextMapper();

    private EntityTextMapper() {}

    public static rx.functions.Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        // A null element throws NullPointerException here.
        return ((SubscriptionCode) o).getCode();
    }
}
