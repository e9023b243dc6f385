/*
 * A shared, stateless Func1 that turns a List into an Observable via Observable.from.
 */
package com.raltalor.purple.android.commons.view.webview;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ObservableFromListFunc implements Func1 {

    private static final ObservableFromListFunc instance = new ObservableFromListFunc();

    private ObservableFromListFunc() {
    }

    public static Func1 getInstance() {
        return ObservableFromListFunc.instance;
    }

    @Override
    public Object call(final Object p1) {
        // The resulting Observable emits each element in list order and then completes; an empty
        // list yields an Observable that only completes.
        return Observable.from((Iterable)(List)p1);
    }
}
