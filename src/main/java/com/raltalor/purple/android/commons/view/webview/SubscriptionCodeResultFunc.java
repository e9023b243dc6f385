package com.raltalor.purple.android.commons.view.webview;

import com.raltalor.purple.android.kiosk.subscriptions.SubscriptionCodeResult;

import rx.functions.Func1;

/**
 * This class is an implementation of {@link Func1}, which passes a {@link SubscriptionCodeResult}
 * to {@link StoreBridge} and returns its result.
 */
final class SubscriptionCodeResultFunc implements Func1 {

    /**
     * The shared instance of this function.
     */
    private static final SubscriptionCodeResultFunc INSTANCE = new SubscriptionCodeResultFunc();

    /**
     * Default constructor that prevents the public initialization of this object.
     */
    private SubscriptionCodeResultFunc() {
        // do nothing here
    }

    /**
     * Getter for the singleton.
     *
     * @return the shared instance of this function.
     */
    public static Func1 getInstance() {
        // The function keeps no state, so one shared instance is enough.
        return INSTANCE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object call(Object data) {
        // Whatever extractSubscriptionCode returns becomes the emitted value; data of another type
        // fails the cast with ClassCastException.
        return StoreBridge.extractSubscriptionCode((SubscriptionCodeResult) data);
    }
}
