package com.raltalor.purple.android.commons.view.webview;

import java.util.List;

import rx.Observable;
import rx.c.g;

final class ObservableFromListFunc implements g {

    private static final ObservableFromListFunc instance = new ObservableFromListFunc();

    private ObservableFromListFunc() {
    }

    public static g getInstance() {
        return ObservableFromListFunc.instance;
    }

    @Override
    public Object call(final Object p1) {
        // Emits each list element in order, then completes; an empty list completes with no items.
        return Observable.from((Iterable)(List)p1);
    }
}
