/*
 * Declares an empty public class with no fields or methods.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

public class EntitlementPlaceholder {
}
