/*
 * Wraps each String from a stream in a new SubscriptionCode; the mapper has no fields, so the
 * single INSTANCE is shared.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.SubscriptionCode;

final class StringToEntityMapper implements rx.functions.Func1 {
    private static final StringToEntityMapper INSTANCE = new StringToEntityMapper();

    private StringToEntityMapper() {}

    public static rx.functions.Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return new SubscriptionCode((String) o);
    }
}
