/*
 * Subclass of Subscription that adds no fields or behaviour.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

public class SubscriptionItem extends Subscription {

}
