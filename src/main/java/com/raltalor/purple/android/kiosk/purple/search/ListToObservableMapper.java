/*
 * Untyped Rx function that turns an emitted List into an Observable of its elements. A value that
 * is not a List fails the cast with ClassCastException.
 */
package com.raltalor.purple.android.kiosk.purple.search;

import java.util.List;

import rx.Observable;

final class ListToObservableMapper implements rx.functions.Func1 {

    private static final ListToObservableMapper INSTANCE = new ListToObservableMapper();

    private ListToObservableMapper() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object list) {
        return Observable.from((List<?>) list);
    }
}
