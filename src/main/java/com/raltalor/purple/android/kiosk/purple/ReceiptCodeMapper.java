/*
 * Shared, stateless mapper from a SubscriptionCode to its code value. It is used to build the
 * comma-joined receipt for subscription-code purchases.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.SubscriptionCode;

import rx.functions.Func1;

final class ReceiptCodeMapper implements Func1 {

    private static final ReceiptCodeMapper INSTANCE = new ReceiptCodeMapper();

    private ReceiptCodeMapper() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object input) {
        return ((SubscriptionCode) input).getCode();
    }
}
