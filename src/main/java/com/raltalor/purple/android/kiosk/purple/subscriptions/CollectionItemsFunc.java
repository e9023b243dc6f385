package com.raltalor.purple.android.kiosk.purple.subscriptions;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;
import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.Observable;
import rx.functions.Func1;

/**
 * Flattens one publication into its subscriptions, emitted in the order getSubscriptions() returns them.
 * An empty list emits nothing.
 */
final class CollectionItemsFunc implements Func1<Publication2, Observable<Subscription>> {

    private static final CollectionItemsFunc INSTANCE = new CollectionItemsFunc();

    private CollectionItemsFunc() {
    }

    public static Func1<Publication2, Observable<Subscription>> getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable<Subscription> call(Publication2 collection) {
        return Observable.from(collection.getSubscriptions());
    }
}
