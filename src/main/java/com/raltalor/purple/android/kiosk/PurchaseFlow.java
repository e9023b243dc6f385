/*
 * Abstract base with no members; getPurchaseFlow returns this type.
 */
package com.raltalor.purple.android.kiosk;

public abstract class PurchaseFlow {
}
