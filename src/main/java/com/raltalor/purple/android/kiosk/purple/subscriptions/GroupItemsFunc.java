package com.raltalor.purple.android.kiosk.purple.subscriptions;

import com.raltalor.purple.android.kiosk.purple.model.entity.BaseShelf;
import com.raltalor.purple.android.kiosk.purple.model.entity.Collection;

import rx.Observable;
import rx.functions.Func1;

/**
 * Flattens one shelf into its items, each emitted as a Collection. A shelf with an empty item list
 * emits nothing.
 */
final class GroupItemsFunc implements Func1<BaseShelf, Observable<Collection>> {

    private static final GroupItemsFunc INSTANCE = new GroupItemsFunc();

    private GroupItemsFunc() {
    }

    public static Func1<BaseShelf, Observable<Collection>> getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable<Collection> call(BaseShelf group) {
        return rx.Observable.from(group.getItems());
    }
}
