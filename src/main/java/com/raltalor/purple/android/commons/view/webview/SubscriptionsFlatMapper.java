/*
 * Stateless singleton Rx function that turns one Shelf into an observable of its publications, so
 * flatMap over the shelves gives getSubscriptions one flat stream of Publication2 items to search
 * for subscriptions.
 */
package com.raltalor.purple.android.commons.view.webview;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

import rx.Observable;
import rx.functions.Func1;

final class SubscriptionsFlatMapper implements Func1 {

    private static final SubscriptionsFlatMapper instance = new SubscriptionsFlatMapper();

    private SubscriptionsFlatMapper() {
        //Do Nothing
    }

    static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(final Object value) {
        Shelf shelf = (Shelf) value;
        return Observable.from(shelf.getPublications());
    }

}
