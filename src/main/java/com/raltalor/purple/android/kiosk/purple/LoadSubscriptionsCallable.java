package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Func0;

/**
 * Asks the manager's repository for the subscriptions only when call runs, not when the object is
 * created.
 */
final class LoadSubscriptionsCallable implements Func0 {

    private final PurpleKioskManager manager;

    private LoadSubscriptionsCallable(final PurpleKioskManager manager) {
        this.manager = manager;
    }

    public static Func0 create(final PurpleKioskManager manager) {
        return new LoadSubscriptionsCallable(manager);
    }

    @Override
    public Object call() {
        return manager.repository.getSubscriptions();
    }
}
