package com.raltalor.purple.android.commons.view.webview;

import rx.functions.Action1;

/**
 * This class is an implementation of {@link Action1}, which passes a {@link Throwable} to {@link StoreBridge}.
 */
final class ThrowableLoggerAction implements Action1 {

    /**
     * The shared instance of this action.
     */
    private static final ThrowableLoggerAction INSTANCE = new ThrowableLoggerAction();

    /**
     * Default constructor that prevents the public initialization of this object.
     */
    private ThrowableLoggerAction() {
        // do nothing here
    }

    /**
     * Getter for the singleton.
     *
     * @return the shared instance of this action.
     */
    public static Action1 getInstance() {
        // The action keeps no state, so this single instance is shared by every subscriber.
        return INSTANCE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void call(Object throwable) {
        // The cast throws ClassCastException if anything other than a Throwable is passed in.
        StoreBridge.logThrowable((Throwable) throwable);
    }
}
