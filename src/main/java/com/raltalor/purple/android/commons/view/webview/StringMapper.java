/*
 * A single shared, stateless RxJava mapping function. It casts each value to String and returns
 * what SubscriptionFromStringFunc produces for it; a value of another type fails with
 * ClassCastException.
 */
package com.raltalor.purple.android.commons.view.webview;

final class StringMapper implements rx.functions.Func1 {

    private static final StringMapper INSTANCE = new StringMapper();

    private StringMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object value) {
        return SubscriptionFromStringFunc.getInstance().call((String) value);
    }
}
