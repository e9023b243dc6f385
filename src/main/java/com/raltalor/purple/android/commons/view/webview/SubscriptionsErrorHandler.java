/*
 * Rx error fallback bound to one callback id: it logs the failure at warn level and swaps the
 * failed stream for a single script that calls the page's subscriptions callback with an empty
 * array.
 */
package com.raltalor.purple.android.commons.view.webview;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

final class SubscriptionsErrorHandler implements Func1 {

    private final String callbackId;

    private SubscriptionsErrorHandler(final String callbackId) {
        this.callbackId = callbackId;
    }

    static Func1 create(final String callbackId) {
        return new SubscriptionsErrorHandler(callbackId);
    }

    @Override
    public Object call(final Object value) {
        final Throwable throwable = (Throwable) value;
        StorefrontJavaScriptInterface.logger.warn("Error getting subscriptions: {}", throwable.getMessage(), throwable);
        // For callback id cb1 this gives window.purple.storefront._onSubscriptionsLoaded("cb1",
        // []); quote adds the quotes and escapes the id.
        return Observable.just(String.format("window.purple.storefront._onSubscriptionsLoaded(%s, %s);", JSONObject.quote(callbackId), new JSONArray()));
    }

}
