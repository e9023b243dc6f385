/*
 * Holds one dialog fragment and passes each click, with the clicked dialog and button, to
 * IssuePurchaseDialogFragment.onPurchaseClicked. That method dismisses the dialog, then purchases
 * or opens content according to the fragment's purchaseMode.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

final class PaidIssuePurchaseListener implements DialogInterface.OnClickListener {

    private final IssuePurchaseDialogFragment dialog;

    private PaidIssuePurchaseListener(final IssuePurchaseDialogFragment dialog) {
        this.dialog = dialog;
    }

    public static DialogInterface.OnClickListener create(final IssuePurchaseDialogFragment dialog) {
        return new PaidIssuePurchaseListener(dialog);
    }

    @Override
    public void onClick(final DialogInterface d,
                        final int which) {
        IssuePurchaseDialogFragment.onPurchaseClicked(dialog, d, which);
    }

}
