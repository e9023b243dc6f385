/*
 * A single shared, stateless Func1 converting a List argument into a JSONArray through the
 * JSONArray(Collection) constructor; it holds no state between calls.
 */
package com.raltalor.purple.android.commons.view.webview;

import java.util.Collection;
import java.util.List;

import org.json.JSONArray;

import rx.functions.Func1;

final class JsonListFunc implements Func1 {

    private static final JsonListFunc instance = new JsonListFunc();

    private JsonListFunc() {
    }

    public static Func1 getInstance() {
        return JsonListFunc.instance;
    }

    @Override
    public Object call(final Object p1) {
        return new JSONArray((Collection)(List)p1);
    }
}
