package com.raltalor.purple.android.commons.view.webview;

import java.util.HashSet;
import java.util.List;

import rx.functions.Func1;

/**
 * This class is an implementation of {@link Func1}, which converts a {@link List}
 * to a {@link HashSet}.
 */
final class ListToSetFunc implements Func1 {

    /**
     * The shared instance of this function.
     */
    private static final ListToSetFunc INSTANCE = new ListToSetFunc();

    /**
     * Default constructor that prevents the public initialization of this object.
     */
    private ListToSetFunc() {
        // do nothing here
    }

    /**
     * Getter for the singleton.
     *
     * @return the shared instance of this function.
     */
    public static Func1 getInstance() {
        // The function keeps no state, so one instance is shared.
        return INSTANCE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object call(Object list) {
        // Each call returns a fresh HashSet, so duplicate elements collapse and the list order is
        // lost.
        return new HashSet<>((List<Object>) list);
    }
}
