/*
 * Stateless singleton Rx function that takes a Pair and returns its second element cast to
 * JSONObject, dropping the first element; a second element of another type fails with
 * ClassCastException.
 */
package com.raltalor.purple.android.commons.view.webview;

import android.support.v4.util.Pair;

import org.json.JSONObject;

import rx.functions.Func1;

final class PairSecondExtractor implements Func1 {

    private static final PairSecondExtractor instance = new PairSecondExtractor();

    private PairSecondExtractor() {
        //Do Nothing
    }

    static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(final Object value) {
        final Pair pair = (Pair) value;
        return (JSONObject) pair.second;
    }

}
