/*
 * A shared, stateless Func1 that maps a SubscriptionCode to the result of its getCode().
 */
package com.raltalor.purple.android.commons.view.webview;

import com.raltalor.purple.android.kiosk.SubscriptionCode;

import rx.functions.Func1;

final class KioskEntryFunc implements Func1 {

    private static final KioskEntryFunc instance = new KioskEntryFunc();

    private KioskEntryFunc() {
    }

    public static Func1 getInstance() {
        return KioskEntryFunc.instance;
    }

    @Override
    public Object call(final Object p1) {
        // A null argument throws NullPointerException here, and an argument of another type throws
        // ClassCastException.
        return ((SubscriptionCode)p1).getCode();
    }
}
