package com.raltalor.purple.android.commons.view.webview;

import com.raltalor.purple.android.kiosk.purple.model.network.Entitlement;

import rx.functions.Action1;

/**
 * This class is an implementation of {@link Action1}, which passes entitlements
 * emitted through RxJava observables to {@link StoreBridge}.
 */
final class NetworkResultAction implements Action1 {

    /**
     * The {@link StoreBridge} instance.
     */
    private final StoreBridge outer;
    /**
     * The key passed along with each entitlement.
     */
    private final String key;

    /**
     * Default constructor, which initializes the functionality with a reference to
     * the {@link StoreBridge} instance and the key passed along with each entitlement.
     *
     * @param outer the {@link StoreBridge} instance
     * @param key   the key passed along with each entitlement
     */
    private NetworkResultAction(StoreBridge outer, String key) {
        // Both values are fixed at creation, so every entitlement delivered to this action is
        // reported with the same key.
        this.outer = outer;
        this.key = key;
    }

    /**
     * Factory method for the creation of {@link NetworkResultAction} instances.
     *
     * @param outer the {@link StoreBridge} instance
     * @param key   the key passed along with each entitlement
     * @return a new {@link NetworkResultAction} instance.
     */
    public static Action1 create(StoreBridge outer, String key) {
        // A new instance is needed for each bridge and key pair.
        return new NetworkResultAction(outer, key);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void call(Object data) {
        // The cast fails with ClassCastException if the emitted value is not an Entitlement.
        StoreBridge.onEntitlementLoaded(outer, key, (Entitlement) data);
    }
}
