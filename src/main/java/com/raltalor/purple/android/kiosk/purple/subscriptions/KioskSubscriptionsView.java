package com.raltalor.purple.android.kiosk.purple.subscriptions;

/**
 * View of the HTML page for managing subscriptions.
 */
public interface KioskSubscriptionsView {

    void loadUrl(String url);

    void showToast(String message);

    void close();
}
