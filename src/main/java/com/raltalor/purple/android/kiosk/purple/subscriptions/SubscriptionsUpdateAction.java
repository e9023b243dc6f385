package com.raltalor.purple.android.kiosk.purple.subscriptions;

import java.util.List;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.functions.Action1;

/**
 * Rx callback that passes each emitted subscription list to the fragment's static
 * updateSubscriptions. It keeps a strong reference to the fragment.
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
        KioskSubscriptionsFragment.updateSubscriptions(this.fragment, subscriptions);
    }

}
