/*
 * Rx action that stores each emitted value in the manager's cachedDrawable field after casting it
 * to Drawable; a value that is not a Drawable throws ClassCastException.
 */
package com.raltalor.purple.android.kiosk.purple.channels;

import android.graphics.drawable.Drawable;

import rx.functions.Action1;

final class PlaceholderDrawableAction implements Action1 {

    private final ChannelPlaceholderDrawableManager manager;

    private PlaceholderDrawableAction(final ChannelPlaceholderDrawableManager manager) {
        this.manager = manager;
    }

    public static Action1 create(final ChannelPlaceholderDrawableManager manager) {
        return new PlaceholderDrawableAction(manager);
    }

    @Override
    public void call(final Object drawable) {
        manager.cachedDrawable = (Drawable) drawable;
    }
}
