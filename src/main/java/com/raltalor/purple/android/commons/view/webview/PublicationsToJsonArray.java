/*
 * Stateless singleton Rx mapping that wraps the list built by toList in a JSONArray; the
 * Collection cast selects the constructor that takes the elements in order, and an empty list
 * gives [].
 */
package com.raltalor.purple.android.commons.view.webview;

import java.util.Collection;
import java.util.List;

import org.json.JSONArray;

import rx.functions.Func1;

final class PublicationsToJsonArray implements Func1 {

    private static final PublicationsToJsonArray instance = new PublicationsToJsonArray();

    private PublicationsToJsonArray() {
        //Do Nothing
    }

    static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(final Object value) {
        final List list = (List) value;
        return new JSONArray((Collection) list);
    }

}
