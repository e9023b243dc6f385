package com.raltalor.purple.android.commons.view.webview;

import com.raltalor.purple.android.kiosk.subscriptions.SubscriptionCodeResult;

import rx.functions.Action1;

/**
 * This class is an implementation of {@link Action1}, which passes subscription code results
 * emitted through RxJava observables to {@link StoreBridge}.
 */
final class SubscriptionCodeResultAction implements Action1 {

    /**
     * The {@link StoreBridge} instance.
     */
    private final StoreBridge outer;
    /**
     * The key passed along with each result.
     */
    private final String key;

    /**
     * Default constructor, which initializes the functionality with a reference to
     * the {@link StoreBridge} instance and the key passed along with each result.
     *
     * @param outer the {@link StoreBridge} instance
     * @param key   the key passed along with each result
     */
    private SubscriptionCodeResultAction(StoreBridge outer, String key) {
        // Both values are fixed at creation, so every result delivered to this action is reported
        // with the same key.
        this.outer = outer;
        this.key = key;
    }

    /**
     * Factory method for the creation of {@link SubscriptionCodeResultAction} instances.
     *
     * @param outer the {@link StoreBridge} instance
     * @param key   the key passed along with each result
     * @return a new {@link SubscriptionCodeResultAction} instance.
     */
    public static Action1 create(StoreBridge outer, String key) {
        // A new instance is needed per bridge and key; unlike the stateless functions, this action
        // cannot be shared.
        return new SubscriptionCodeResultAction(outer, key);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void call(Object data) {
        // The cast fails with ClassCastException if the emitted value is not a
        // SubscriptionCodeResult.
        StoreBridge.handleSubscriptionCodeResult(outer, key, (SubscriptionCodeResult) data);
    }
}
