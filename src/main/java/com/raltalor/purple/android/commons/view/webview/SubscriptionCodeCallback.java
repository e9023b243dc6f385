/*
 * An RxJava success action bound to a StoreBridge and a key. Each value is cast to
 * SubscriptionCodeResult and passed to the owner's callback along with the key given at creation.
 * A value of any other type fails with ClassCastException.
 */
package com.raltalor.purple.android.commons.view.webview;

import com.raltalor.purple.android.kiosk.subscriptions.SubscriptionCodeResult;

final class SubscriptionCodeCallback implements rx.functions.Action1 {

    private final StoreBridge owner;

    private final String key;

    private SubscriptionCodeCallback(StoreBridge owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    public static rx.functions.Action1 create(StoreBridge owner, String key) {
        return new SubscriptionCodeCallback(owner, key);
    }

    @Override
    public void call(Object value) {
        owner.callback(key, ((SubscriptionCodeResult) value));
    }
}
