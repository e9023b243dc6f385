/*
 * One shared, stateless Func1 that turns an incoming List into an org.json JSONArray; it keeps no
 * fields, so every caller can reuse the single instance.
 */
package com.raltalor.purple.android.commons.view.webview;

import java.util.Collection;
import java.util.List;

import org.json.JSONArray;

import rx.functions.Func1;

final class JsonArrayFromListFunc implements Func1 {

    private static final JsonArrayFromListFunc instance = new JsonArrayFromListFunc();

    private JsonArrayFromListFunc() {
    }

    public static Func1 getInstance() {
        return JsonArrayFromListFunc.instance;
    }

    @Override
    public Object call(final Object p1) {
        // The argument must be a List; the extra Collection cast selects the JSONArray(Collection)
        // constructor.
        return new JSONArray((Collection)(List)p1);
    }
}
