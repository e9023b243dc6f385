package com.raltalor.purple.android.commons.view.webview;

import org.json.JSONArray;

import rx.functions.Func1;

final class ArrayByKeyAltFunc implements Func1 {

    private final String key;

    private ArrayByKeyAltFunc(final String key) {
        this.key = key;
    }

    public static Func1 create(final String key) {
        return new ArrayByKeyAltFunc(key);
    }

    @Override
    public Object call(final Object p1) {
        // Same shape and target as ArrayByKeyFunc; the key is fixed per instance.
        return StoreBridge.arrayByKey(this.key, (JSONArray)p1);
    }
}
