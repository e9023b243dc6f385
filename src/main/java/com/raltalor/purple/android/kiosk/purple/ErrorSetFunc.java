package com.raltalor.purple.android.kiosk.purple;

import java.util.Set;

/**
 * An Rx function that maps a throwable to the result of PurchaseManagerImpl.collectErrors. It
 * passes along the error set captured at creation. The input must be a Throwable or the cast
 * fails.
 */
final class ErrorSetFunc implements rx.functions.Func1 {
    private final Set errors;

    private ErrorSetFunc(final Set errors) {
        this.errors = errors;
    }

    public static rx.functions.Func1 create(final Set errors) {
        return new ErrorSetFunc(errors);
    }

    @Override
    public Object call(final Object throwable) {
        return PurchaseManagerImpl.collectErrors(this.errors, (Throwable) throwable);
    }
}
