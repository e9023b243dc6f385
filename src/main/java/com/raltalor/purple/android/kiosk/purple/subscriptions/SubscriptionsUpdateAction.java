package com.raltalor.purple.android.kiosk.purple.subscriptions;

import java.util.ArrayList;
import java.util.List;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.functions.Action1;

/**
 * Rx callback that stores a copy of each emitted subscription list in the fragment's
 * subscriptions. It keeps a strong reference to the fragment.
 */
final class SubscriptionsUpdateAction implements Action1<List<Subscription>> {

    private final KioskSubscriptionsFragment fragment;

    private SubscriptionsUpdateAction(final KioskSubscriptionsFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<List<Subscription>> create(final KioskSubscriptionsFragment fragment) {
        return new SubscriptionsUpdateAction(fragment);
    }

    @Override
    public void call(final List<Subscription> subscriptions) {
        this.fragment.subscriptions = new ArrayList<>(subscriptions);
    }

}
