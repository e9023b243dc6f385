package com.raltalor.purple.android.kiosk.purple.billing.google;

/**
 * Only holds the service given at creation and calls its finishRequest when done.
 */
final class ServiceCallback implements GoogleBillingService.BillingRequest.Completion {

    private final GoogleBillingService service;

    private ServiceCallback(GoogleBillingService service) {
        this.service = service;
    }

    public static GoogleBillingService.BillingRequest.Completion create(GoogleBillingService service) {
        return new ServiceCallback(service);
    }

    @Override
    public void onDone() {
        service.finishRequest();
    }
}
