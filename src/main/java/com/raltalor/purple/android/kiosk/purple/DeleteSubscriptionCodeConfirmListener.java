/*
 * A single instance without fields is shared by all callers. The which argument is ignored, so
 * every button just dismisses the dialog, and the dialog's cancel listener is not triggered.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

/**
 * Stateless shared listener. The confirm click dismisses the dialog.
 */
final class DeleteSubscriptionCodeConfirmListener implements DialogInterface.OnClickListener {

    private static final DeleteSubscriptionCodeConfirmListener INSTANCE
            = new DeleteSubscriptionCodeConfirmListener();

    private DeleteSubscriptionCodeConfirmListener() {}

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(final DialogInterface dialog,
                        final int which) {
        dialog.dismiss();
    }

}
