package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

/**
 * Stateless shared listener. It forwards the confirm click to
 * KioskDeleteSubscriptionCodeDialogFragment.confirmDelete.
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
        KioskDeleteSubscriptionCodeDialogFragment.confirmDelete(dialog, which);
    }

}
