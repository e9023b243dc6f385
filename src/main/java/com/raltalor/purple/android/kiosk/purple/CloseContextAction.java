/*
 * Wraps the context's closeContext as a no-argument Rx Action0, so it can be passed wherever Rx
 * expects an Action0 callback.
 */
package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Action0;

final class CloseContextAction implements Action0 {

    private final PurpleKioskContext context;

    private CloseContextAction(final PurpleKioskContext context) {
        this.context = context;
    }

    public static Action0 create(final PurpleKioskContext context) {
        return new CloseContextAction(context);
    }

    @Override
    public void call() {
        context.closeContext();
    }
}
