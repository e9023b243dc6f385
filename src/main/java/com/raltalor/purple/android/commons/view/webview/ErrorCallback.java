/*
 * An RxJava error action bound to a StoreBridge and a key. When called, it casts the value to
 * Throwable and passes it to the owner's callbackError, so the error is reported under the key it
 * was created with.
 */
package com.raltalor.purple.android.commons.view.webview;

final class ErrorCallback implements rx.functions.Action1 {

    private final StoreBridge owner;

    private final String key;

    private ErrorCallback(StoreBridge owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    public static rx.functions.Action1 create(StoreBridge owner, String key) {
        return new ErrorCallback(owner, key);
    }

    @Override
    public void call(Object value) {
        owner.callbackError(key, ((Throwable) value));
    }
}
