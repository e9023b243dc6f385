/*
 * Stand-in for the unserved library de.psdev.asyncotto: an otto Bus that may be used from any
 * thread and delivers every event to its subscribers on the main thread.
 */
package de.psdev.asyncotto;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class EventBus extends Bus {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public EventBus(final String identifier) {
        super(ThreadEnforcer.ANY, identifier);
    }

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mainHandler.post(() -> EventBus.super.post(event));
        }
    }
}
