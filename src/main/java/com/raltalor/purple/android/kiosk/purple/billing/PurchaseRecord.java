package com.raltalor.purple.android.kiosk.purple.billing;

import com.google.gson.annotations.SerializedName;

/**
 * A restored purchase, stored and read back as JSON with Gson.
 */
public class PurchaseRecord {
	/**
	 * The JSON keys are fixed by the annotations, so renaming the fields keeps stored receipt
	 * lists readable.
	 */
	@SerializedName("productId")
	private final String productId;

	@SerializedName("type")
	private final PurchaseType type;

	public PurchaseRecord(String productId, PurchaseType type) {
		this.productId = productId;
		this.type = type;
	}

	public String getProductId() {
		return productId;
	}

	public PurchaseType getType() {
		return type;
	}
}
