/*
 * Wraps a key fixed at creation as an RxJava Func1; each call casts its argument to JSONArray and
 * returns whatever StoreBridge.arrayByKey gives for that key and array.
 */
package com.raltalor.purple.android.commons.view.webview;

import org.json.JSONArray;

import rx.functions.Func1;

final class ArrayByKeyFunc implements Func1 {

    private final String key;

    private ArrayByKeyFunc(final String key) {
        this.key = key;
    }

    public static Func1 create(final String key) {
        return new ArrayByKeyFunc(key);
    }

    @Override
    public Object call(final Object p1) {
        return StoreBridge.arrayByKey(this.key, (JSONArray)p1);
    }
}
