/*
 * Offline source for restorePurchases: Observable.defer invokes call() per subscription, which
 * reads the receipts JSON written by saveReceipts, defaulting to an empty JSON array, and emits
 * each PurchaseRecord.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google;

import com.raltalor.purple.android.kiosk.purple.billing.PurchaseRecordListToken;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;

final class RestoreCallable implements Func0 {

	private final GoogleBillingService service;

	private RestoreCallable(GoogleBillingService service) {
		this.service = service;
	}

	public static Func0 create(GoogleBillingService service) {
		return new RestoreCallable(service);
	}

	@Override
	public Object call() {
		final String json = service.dataService.getString("GOOGLE_BILLING_PURCHASE_RECEIPTS", "[]");
		return Observable.from((List) service.gson.fromJson(json, PurchaseRecordListToken.getListType()));
	}
}
