/*
 * Connection listener for GoogleBillingService: a(result) marks the service initialized, passes
 * result.c() to onInitFinished, then calls finishRequest, which clears the busy flag init3 set and
 * starts queued requests.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google;

final class ConnectionListenerFactory implements com.github.jberkel.pay.me.a.b {
	private final GoogleBillingService service;

	private ConnectionListenerFactory(GoogleBillingService service) {
		this.service = service;
	}

	public static com.github.jberkel.pay.me.a.b create(GoogleBillingService service) {
		return new ConnectionListenerFactory(service);
	}

	@Override
	public void a(com.github.jberkel.pay.me.c result) {
		service.initialized.set(true);
		service.mBillingListener.onInitFinished(result.c());
		service.finishRequest();
	}
}
