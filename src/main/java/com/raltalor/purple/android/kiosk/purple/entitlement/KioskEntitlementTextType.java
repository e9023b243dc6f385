package com.raltalor.purple.android.kiosk.purple.entitlement;

/**
 * The type of an entitlement login field, read by name from the configuration ("text",
 * "password" or "disabled"). A DISABLED field is not shown.
 */
public enum KioskEntitlementTextType {
    TEXT,
    PASSWORD,
    DISABLED
}
