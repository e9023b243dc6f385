/*
 * Turns the kiosk context's callback-based creation into an initialization task. Success becomes
 * onFinished, and an error becomes onError carrying the same exception.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.initialization.InitializationTask;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.purple.CreateCallback;

/**
 * Creates the kiosk of the given kiosk context.
 */
public class KioskInitializer extends InitializationTask {

    private final KioskContext kioskContext;

    public KioskInitializer(final KioskContext kioskContext) {
        this.kioskContext = kioskContext;
    }

    @Override
    protected void perform(final TaskListener listener) {
        // perform never calls the listener itself, so the task completes only when this callback
        // is invoked.
        kioskContext.onCreate(new CreateCallback() {
            @Override
            public void onSuccess() {
                listener.onFinished();
            }

            @Override
            public void onError(final Exception e) {
                listener.onError(e);
            }
        });
    }
}
