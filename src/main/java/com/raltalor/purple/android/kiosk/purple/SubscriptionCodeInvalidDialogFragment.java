/*
 * Builds a fixed alert dialog from the subscription-code-invalid title and message resources, with
 * one OK button. The button's shared listener calls the static dismissDialog, which only
 * dismisses. The fragment takes no arguments, so newInstance just calls the constructor.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;

public class SubscriptionCodeInvalidDialogFragment extends PurpleBaseDialogFragment {

    public static final String TAG = SubscriptionCodeInvalidDialogFragment.class.getSimpleName();

    public static SubscriptionCodeInvalidDialogFragment newInstance() {
        return new SubscriptionCodeInvalidDialogFragment();
    }

    public SubscriptionCodeInvalidDialogFragment() {
        super(false);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The OK label comes from the platform's android.R.string.ok, not from AppResources as in
        // the other dialogs here.
        builder
                .setTitle(AppResources.StringIds.dialog_subscription_code_invalid_title)
                .setMessage(AppResources.StringIds.dialog_subscription_code_invalid_message)
                .setPositiveButton(android.R.string.ok, SubscriptionCodeInvalidDismissListener.getInstance());
        return builder.create();
    }

    static void dismissDialog(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

}
