package com.raltalor.purple.android.kiosk.purple.subscriptions;

import com.raltalor.purple.android.kiosk.purple.model.entity.Collection;
import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.Observable;
import rx.functions.Func1;

/**
 * Flattens one collection into its subscriptions, emitted in the order getIssues() returns them.
 * An empty list emits nothing.
 */
final class CollectionItemsFunc implements Func1<Collection, Observable<Subscription>> {

    private static final CollectionItemsFunc INSTANCE = new CollectionItemsFunc();

    private CollectionItemsFunc() {
    }

    public static Func1<Collection, Observable<Subscription>> getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable<Subscription> call(Collection collection) {
        return Observable.from(collection.getIssues());
    }
}
