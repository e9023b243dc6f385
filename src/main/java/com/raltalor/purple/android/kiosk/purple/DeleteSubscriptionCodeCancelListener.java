/*
 * A single instance without fields is shared by all callers. The which argument is ignored, so
 * every button cancels the dialog in the same way, which also notifies its cancel listener.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

/**
 * Stateless shared listener. The cancel click cancels the dialog.
 */
final class DeleteSubscriptionCodeCancelListener implements DialogInterface.OnClickListener {

    private static final DeleteSubscriptionCodeCancelListener INSTANCE
            = new DeleteSubscriptionCodeCancelListener();

    private DeleteSubscriptionCodeCancelListener() {}

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(final DialogInterface dialog,
                        final int which) {
        dialog.cancel();
    }

}
