/*
 * Stateless Rx function, shared as one instance, that turns a List into an Observable emitting
 * each element in list order.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ListToObservable implements Func1<List, Observable<?>> {

    private static final ListToObservable INSTANCE = new ListToObservable();

    private ListToObservable() {}

    public static Func1<List, Observable<?>> getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable<?> call(final List list) {
        return Observable.from((Iterable)list);
    }

}
