package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

/**
 * Stateless shared listener. It forwards the cancel click to
 * KioskDeleteSubscriptionCodeDialogFragment.cancelDelete.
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
        KioskDeleteSubscriptionCodeDialogFragment.cancelDelete(dialog, which);
    }

}
