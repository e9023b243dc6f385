package com.raltalor.purple.android.commons.view.webview;

import com.raltalor.purple.android.kiosk.SubscriptionCode;

import rx.functions.Func1;

/**
 * This class is an implementation of {@link Func1}, which creates a {@link com.raltalor.purple.android.kiosk.SubscriptionCode}
 * from a {@link String}.
 */
final class SubscriptionFromStringFunc implements Func1 {

    /**
     * The shared instance of this function.
     */
    private static final SubscriptionFromStringFunc INSTANCE = new SubscriptionFromStringFunc();

    /**
     * Default constructor that prevents the public initialization of this object.
     */
    private SubscriptionFromStringFunc() {
        // do nothing here
    }

    /**
     * Getter for the singleton.
     *
     * @return the shared instance of this function.
     */
    public static Func1 getInstance() {
        // The function keeps no state, so the same instance is handed to every caller.
        return INSTANCE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object call(Object subscriptionId) {
        // A new SubscriptionCode is built on each call; a non-String argument fails the cast with
        // ClassCastException.
        return new SubscriptionCode((String) subscriptionId);
    }
}
