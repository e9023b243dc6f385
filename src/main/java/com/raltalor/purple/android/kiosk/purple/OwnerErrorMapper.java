/*
 * Keeps a SubscriptionCode and maps any Throwable to the result of
 * PurchaseManagerImpl.handleSubscriptionError for that code, so an error becomes a value tied to
 * that code.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.SubscriptionCode;

final class OwnerErrorMapper implements rx.functions.Func1 {
    private final SubscriptionCode kiosk;

    private OwnerErrorMapper(SubscriptionCode kiosk) {
        this.kiosk = kiosk;
    }

    public static rx.functions.Func1 create(SubscriptionCode kiosk) {
        return new OwnerErrorMapper(kiosk);
    }

    @Override
    public Object call(Object o) {
        return PurchaseManagerImpl.handleSubscriptionError(kiosk, (Throwable) o);
    }
}
