package com.raltalor.purple.android.kiosk.purple.billing.google;

/**
 * Only holds the service given at creation and hands it to finishOrderAndLeaveService when done.
 */
final class ServiceCallback implements GoogleBillingService.BillingConnection.ConnectionCallback {

    private final GoogleBillingService service;

    private ServiceCallback(GoogleBillingService service) {
        this.service = service;
    }

    public static GoogleBillingService.BillingConnection.ConnectionCallback create(GoogleBillingService service) {
        return new ServiceCallback(service);
    }

    @Override
    public void onDone() {
        GoogleBillingService.BillingConnection.finishOrderAndLeaveService(service);
    }
}
