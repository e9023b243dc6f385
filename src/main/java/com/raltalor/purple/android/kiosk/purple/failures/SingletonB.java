/*
 * Stateless PurchaseFlow subclass exposed only as INSTANCE; the private constructor prevents more.
 */
package com.raltalor.purple.android.kiosk.purple.failures;

import com.raltalor.purple.android.kiosk.PurchaseFlow;

public class SingletonB extends PurchaseFlow {
    public static final SingletonB INSTANCE = new SingletonB();

    private SingletonB() { }
}
