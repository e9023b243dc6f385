/*
 * Flattening step for menu items: each Set becomes an Observable that emits its members one by one
 * in the set's iteration order, then completes. An empty set completes at once.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.menu.MenuItem2;

import java.util.Set;

import rx.Observable;
import rx.functions.Func1;

final class SetToObservableFunc implements Func1<Set<MenuItem2>, Observable<MenuItem2>> {
    private static final SetToObservableFunc INSTANCE = new SetToObservableFunc();

    private SetToObservableFunc() {
    }

    public static Func1<Set<MenuItem2>, Observable<MenuItem2>> getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable<MenuItem2> call(Set<MenuItem2> items) {
        return Observable.from(items);
    }
}
