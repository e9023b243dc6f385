package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.SubscriptionCode;

/**
 * Wraps each incoming string in a new SubscriptionCode, one object per element.
 */
final class StringToEntityMapper implements rx.c.g {
    private static final StringToEntityMapper INSTANCE = new StringToEntityMapper();

    private StringToEntityMapper() {}

    public static rx.c.g instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return new SubscriptionCode((String) o);
    }
}
