/*
 * PurchaseFlow subclass holding no state; use INSTANCE, since the constructor is private.
 */
package com.raltalor.purple.android.kiosk.purple.failures;

import com.raltalor.purple.android.kiosk.PurchaseFlow;

public class SingletonF extends PurchaseFlow {
    public static final SingletonF INSTANCE = new SingletonF();

    private SingletonF() {

    }
}
