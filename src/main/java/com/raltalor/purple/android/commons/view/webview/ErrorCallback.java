package com.raltalor.purple.android.commons.view.webview;

final class ErrorCallback implements rx.c.b {

    private final StoreBridge owner;

    private final String key;

    private ErrorCallback(StoreBridge owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    public static rx.c.b create(StoreBridge owner, String key) {
        return new ErrorCallback(owner, key);
    }

    @Override
    public void call(Object value) {
        owner.callbackError(key, ((Throwable) value));
    }
}
