/*
 * Rx mapping bound to one callback id that turns the JSONArray of subscriptions into the script
 * calling _onSubscriptionsLoaded on window.purple.storefront.
 */
package com.raltalor.purple.android.commons.view.webview;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Func1;

final class SubscriptionsScriptFormatter implements Func1 {

    private final String callbackId;

    private SubscriptionsScriptFormatter(final String callbackId) {
        this.callbackId = callbackId;
    }

    static Func1 create(final String callbackId) {
        return new SubscriptionsScriptFormatter(callbackId);
    }

    @Override
    public Object call(final Object value) {
        final JSONArray array = (JSONArray) value;
        // quote wraps the id in double quotes and escapes it, and the array prints as JSON text;
        // for id cb1 and an empty array the result ends in ("cb1", []);
        return String.format("window.purple.storefront._onSubscriptionsLoaded(%s, %s);", JSONObject.quote(callbackId), array);
    }

}
