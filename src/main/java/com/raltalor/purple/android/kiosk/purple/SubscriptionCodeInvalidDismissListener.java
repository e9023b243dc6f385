/*
 * One shared instance without fields sends every click, whichever button it comes from, to
 * SubscriptionCodeInvalidDialogFragment.dismissDialog. The dialog is dismissed without triggering
 * its cancel listener.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

final class SubscriptionCodeInvalidDismissListener implements DialogInterface.OnClickListener {

    private static final SubscriptionCodeInvalidDismissListener INSTANCE
            = new SubscriptionCodeInvalidDismissListener();

    private SubscriptionCodeInvalidDismissListener() {}

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(final DialogInterface dialog,
                        final int which) {
        SubscriptionCodeInvalidDialogFragment.dismissDialog(dialog, which);
    }

}
