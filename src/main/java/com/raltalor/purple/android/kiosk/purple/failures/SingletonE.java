/*
 * Stateless PurchaseFlow subclass with a single shared INSTANCE and a private constructor.
 */
package com.raltalor.purple.android.kiosk.purple.failures;

import com.raltalor.purple.android.kiosk.PurchaseFlow;

public class SingletonE extends PurchaseFlow {
    public static final SingletonE INSTANCE = new SingletonE();

    private SingletonE() {
    }
}
