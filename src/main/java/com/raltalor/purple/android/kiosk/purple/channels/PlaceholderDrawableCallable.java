package com.raltalor.purple.android.kiosk.purple.channels;

import android.content.Context;

import java.util.concurrent.Callable;

/**
 * Callable that produces the placeholder drawable for the given context by delegating to the
 * manager's createPlaceholderDrawable method.
 */
final class PlaceholderDrawableCallable implements Callable {

    private final ChannelPlaceholderDrawableManager manager;

    private final Context context;

    private PlaceholderDrawableCallable(final ChannelPlaceholderDrawableManager manager, final Context context) {
        this.manager = manager;
        this.context = context;
    }

    public static Callable create(final ChannelPlaceholderDrawableManager manager, final Context context) {
        return new PlaceholderDrawableCallable(manager, context);
    }

    @Override
    public Object call() throws Exception {
        // The result is returned as Object to fit the raw Callable type; callers cast it.
        return manager.createPlaceholderDrawable(context);
    }
}
