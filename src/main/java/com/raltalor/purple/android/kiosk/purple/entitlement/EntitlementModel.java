/*
 * Subscription subclass that adds no fields or methods, giving this package its own type name.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

public class EntitlementModel extends Subscription {

}
