/*
 * Rx flatMap function bound to a publications observable: for each subscription Pair it subscribes
 * to that observable again, filters and acts on each publication using the pair, collects the
 * results into a list and passes the list to a final step built from the pair.
 */
package com.raltalor.purple.android.commons.view.webview;

import android.support.v4.util.Pair;

import rx.Observable;
import rx.functions.Func1;

final class SubscriptionPairFilter implements Func1 {

    private final Observable observable;

    private SubscriptionPairFilter(final Observable observable) {
        this.observable = observable;
    }

    static Func1 create(final Observable observable) {
        return new SubscriptionPairFilter(observable);
    }

    @Override
    public Object call(final Object value) {
        final Pair pair = (Pair) value;
        // The stored observable is subscribed once per pair, so getSubscriptions passes a cached
        // one that replays instead of loading the issues again.
        return observable.filter(PairFunc.create(pair))
                .doOnNext(PairAction.create(pair))
                .toList()
                .flatMap(PairListFunc.create(pair));
    }

}
