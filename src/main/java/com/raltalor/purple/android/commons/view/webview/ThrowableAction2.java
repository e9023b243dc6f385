package com.raltalor.purple.android.commons.view.webview;

import rx.functions.Action1;

/**
 * This class is an implementation of {@link Action1}, which passes an exception together
 * with a key to {@link StoreBridge}.
 */
final class ThrowableAction2 implements Action1 {

    /**
     * The {@link StoreBridge} instance.
     */
    private final StoreBridge outer;
    /**
     * The key passed along with each error.
     */
    private final String key;

    /**
     * Default constructor, which initializes the functionality with a reference to
     * the {@link StoreBridge} instance and the key passed along with each error.
     *
     * @param outer the {@link StoreBridge} instance
     * @param key   the key passed along with each error
     */
    private ThrowableAction2(StoreBridge outer, String key) {
        // Both values are fixed at creation, so every error delivered to this action is reported
        // under the same key.
        this.outer = outer;
        this.key = key;
    }

    /**
     * Factory method for the creation of {@link ThrowableAction2} instances.
     *
     * @param outer the {@link StoreBridge} instance
     * @param key   the key passed along with each error
     * @return a new {@link ThrowableAction2} instance.
     */
    public static Action1 create(StoreBridge outer, String key) {
        // A new instance is needed for each bridge and key pair.
        return new ThrowableAction2(outer, key);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void call(Object data) {
        // The cast fails with ClassCastException if the emitted value is not a Throwable.
        StoreBridge.handleError(outer, key, (Throwable) data);
    }
}
