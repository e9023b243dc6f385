package com.raltalor.purple.android.commons.view.webview;

import java.util.Collection;
import java.util.List;

import org.json.JSONArray;

import rx.c.g;

final class JsonArrayFromListFunc implements g {

    private static final JsonArrayFromListFunc instance = new JsonArrayFromListFunc();

    private JsonArrayFromListFunc() {
    }

    public static g getInstance() {
        return JsonArrayFromListFunc.instance;
    }

    @Override
    public Object call(final Object p1) {
        // A non-List argument throws ClassCastException before any JSONArray is built; the
        // Collection cast then cannot fail.
        return new JSONArray((Collection)(List)p1);
    }
}
