package com.raltalor.purple.android.kiosk.purple.subscriptions;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

import rx.Observable;
import rx.functions.Func1;

/**
 * Flattens one shelf into its publications. A shelf with an empty item list
 * emits nothing.
 */
final class GroupItemsFunc implements Func1<Shelf, Observable<Publication2>> {

    private static final GroupItemsFunc INSTANCE = new GroupItemsFunc();

    private GroupItemsFunc() {
    }

    public static Func1<Shelf, Observable<Publication2>> getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable<Publication2> call(Shelf group) {
        return rx.Observable.from(group.getPublications());
    }
}
