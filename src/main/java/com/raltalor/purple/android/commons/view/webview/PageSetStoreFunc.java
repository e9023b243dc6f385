package com.raltalor.purple.android.commons.view.webview;

import java.util.HashSet;

import rx.functions.Func1;

/**
 * This class is an implementation of {@link Func1}, which passes a {@link HashSet}
 * to {@link StoreBridge} and returns its result.
 */
final class PageSetStoreFunc implements Func1 {

    /**
     * The {@link StoreBridge} instance.
     */
    private final StoreBridge outer;

    /**
     * Default constructor, which initializes the functionality with a reference to
     * the {@link StoreBridge} instance.
     *
     * @param outer the {@link StoreBridge} instance.
     */
    private PageSetStoreFunc(StoreBridge outer) {
        // The bridge is kept so that each call can pass it to the static storePageSet.
        this.outer = outer;
    }

    /**
     * Factory method for the creation of {@link PageSetStoreFunc} instances.
     *
     * @param outer the {@link StoreBridge} instance.
     * @return a new {@link PageSetStoreFunc} instance.
     */
    public static Func1 create(StoreBridge outer) {
        // Each call creates a new instance bound to the given bridge.
        return new PageSetStoreFunc(outer);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object call(Object data) {
        // Data that is not a HashSet fails the cast with ClassCastException.
        return StoreBridge.storePageSet(outer, (HashSet) data);
    }
}
