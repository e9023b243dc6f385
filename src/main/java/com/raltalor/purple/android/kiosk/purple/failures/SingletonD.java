/*
 * PurchaseFlow subclass without state, reached through INSTANCE; construction elsewhere is
 * blocked.
 */
package com.raltalor.purple.android.kiosk.purple.failures;

import com.raltalor.purple.android.kiosk.PurchaseFlow;

public class SingletonD extends PurchaseFlow {
    public static final SingletonD INSTANCE = new SingletonD();

    private SingletonD() {
    }
}
