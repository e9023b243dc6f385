/*
 * Runnable that captures a ConnectionStateBridge and a JSONObject when created and, each time it
 * runs, passes that same object to the bridge's notifyConnectionStateChanged, so the call happens
 * on whichever thread runs it.
 */
package com.raltalor.purple.android.commons.view.webview;

import org.json.JSONObject;

final class SubscriptionsScriptRunnable implements Runnable {

    private final ConnectionStateBridge storefront;
    private final JSONObject json;

    private SubscriptionsScriptRunnable(final ConnectionStateBridge storefront, final JSONObject json) {
        this.storefront = storefront;
        this.json = json;
    }

    static Runnable create(final ConnectionStateBridge storefront, final JSONObject json) {
        return new SubscriptionsScriptRunnable(storefront, json);
    }

    @Override
    public void run() {
        storefront.notifyConnectionStateChanged(json);
    }

}
