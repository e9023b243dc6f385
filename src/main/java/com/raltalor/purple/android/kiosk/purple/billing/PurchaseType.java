package com.raltalor.purple.android.kiosk.purple.billing;

/**
 * The type of a restored purchase. It is stored by name in the JSON receipt list of
 * {@link PurchaseRecord}.
 */
public enum PurchaseType {
    SINGLE_PURCHASE,
    SUBSCRIPTION,
    UNKNOWN
}
