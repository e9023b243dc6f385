/*
 * Base for billing values that carry one product id, fixed at construction.
 */
package com.raltalor.purple.android.kiosk.purple.billing;

abstract public class BillingItem {

	protected final String productId;

	public BillingItem(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}
}
