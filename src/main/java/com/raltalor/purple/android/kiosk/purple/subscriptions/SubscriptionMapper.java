package com.raltalor.purple.android.kiosk.purple.subscriptions;


import com.raltalor.purple.android.kiosk.purple.KioskPublicationUtils;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

import rx.Observable;
import rx.functions.Func1;

/**
 * Looks up the fragment's issue in a loaded Shelf and emits it, or null when the Shelf does not
 * contain it.
 */
final class SubscriptionMapper implements Func1<Shelf, Observable<Publication>> {

    private final KioskSubscriptionsFragment fragment;

    private SubscriptionMapper(final KioskSubscriptionsFragment fragment) {
        this.fragment = fragment;
    }

    public static Func1<Shelf, Observable<Publication>> create(final KioskSubscriptionsFragment fragment) {
        return new SubscriptionMapper(fragment);
    }

    @Override
    public Observable<Publication> call(final Shelf shelf) {
        return Observable.just(KioskPublicationUtils.findIssueById(shelf, this.fragment.issueId));
    }

}
