package com.raltalor.purple.android.kiosk.purple.billing;

/**
 * The kind of store product a purchase or price lookup is about: a single in-app product or a
 * subscription.
 */
public enum PurchaseKind {
    INAPP,
    SUBSCRIPTION
}
