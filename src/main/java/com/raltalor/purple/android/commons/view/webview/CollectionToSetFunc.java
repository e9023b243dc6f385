package com.raltalor.purple.android.commons.view.webview;

import java.util.HashSet;
import java.util.List;

import rx.functions.Func1;

/**
 * This class is an implementation of {@link Func1}, which converts a {@link List}
 * to a {@link HashSet}.
 */
final class CollectionToSetFunc implements Func1 {

    /**
     * The shared instance of this function.
     */
    private static final CollectionToSetFunc INSTANCE = new CollectionToSetFunc();

    /**
     * Default constructor that prevents the public initialization of this object.
     */
    private CollectionToSetFunc() {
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
        // Despite the class name, the argument must be a List. Duplicates collapse and the order
        // is lost in the new HashSet.
        return new HashSet<>((List<Object>) list);
    }
}
