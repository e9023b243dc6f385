/*
 * Stateless PurchaseFlow subclass with one shared INSTANCE; its private constructor blocks other
 * instances.
 */
package com.raltalor.purple.android.kiosk.purple.failures;

import com.raltalor.purple.android.kiosk.PurchaseFlow;

public class SingletonA extends PurchaseFlow {
    public static final SingletonA INSTANCE = new SingletonA();

    private SingletonA() {

    }
}
