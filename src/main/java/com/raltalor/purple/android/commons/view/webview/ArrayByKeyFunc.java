package com.raltalor.purple.android.commons.view.webview;

import org.json.JSONArray;

import rx.c.g;

final class ArrayByKeyFunc implements g {

    private final String key;

    private ArrayByKeyFunc(final String key) {
        this.key = key;
    }

    public static g create(final String key) {
        return new ArrayByKeyFunc(key);
    }

    @Override
    public Object call(final Object p1) {
        // The key is fixed per instance; input must be a JSONArray or the cast throws.
        return StoreBridge.arrayByKey(this.key, (JSONArray)p1);
    }
}
