/*
 * Declares one callback, onEntitlementChanged, which takes no arguments and returns nothing.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

public interface EntitlementListener {

    void onEntitlementChanged();
}
