/*
 * Per-row click listener for a shown subscription code. A click opens the delete-confirmation
 * dialog for that code as a child of the codes fragment, whose onDialogResult then performs the
 * removal.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions.print;

import android.view.View;

import com.raltalor.purple.android.kiosk.purple.KioskDeleteSubscriptionCodeDialogFragment;

final class DeleteCodeClickListener implements View.OnClickListener {

    private final KioskSubscriptionCodesFragment fragment;

    /**
     * This is the upper-cased code passed by addCodeView, which matches the row's view tag so the
     * row can be found after confirmation.
     */
    private final String code;

    private DeleteCodeClickListener(final KioskSubscriptionCodesFragment fragment, final String code) {
        this.fragment = fragment;
        this.code = code;
    }

    public static View.OnClickListener create(final KioskSubscriptionCodesFragment fragment, final String code) {
        return new DeleteCodeClickListener(fragment, code);
    }

    @Override
    public void onClick(final View view) {
        KioskDeleteSubscriptionCodeDialogFragment deleteSubscriptionCodeDialogFragment = KioskDeleteSubscriptionCodeDialogFragment.newInstance(this.code);
        deleteSubscriptionCodeDialogFragment.show(this.fragment.getChildFragmentManager(), KioskDeleteSubscriptionCodeDialogFragment.TAG);
    }

}
