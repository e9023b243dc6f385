package com.raltalor.purple.android.commons.view.webview;

final class StringMapper implements rx.c.g {

    private static final StringMapper INSTANCE = new StringMapper();

    private StringMapper() {
    }

    public static rx.c.g getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object value) {
        return StoreBridge.map((String) value);
    }
}
