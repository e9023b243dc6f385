/*
 * Confirmation dialog for removing one subscription code. newInstance stores the code in the
 * fragment arguments, onCreate reads it back, and onCreateDialog shows it in an OK/Cancel alert
 * whose buttons go to shared listener instances.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;

public class KioskDeleteSubscriptionCodeDialogFragment extends PurpleBaseDialogFragment {
    public static final String TAG = KioskDeleteSubscriptionCodeDialogFragment.class.getSimpleName();

    private String subscriptionCode;

    public static KioskDeleteSubscriptionCodeDialogFragment newInstance(final String subscriptionCode) {
        final KioskDeleteSubscriptionCodeDialogFragment fragment = new KioskDeleteSubscriptionCodeDialogFragment();
        final Bundle arguments = new Bundle();
        // Keeping the code in the arguments bundle lets it survive the fragment being recreated,
        // since onCreate reads it again each time.
        arguments.putString("ARG_SUBSCRIPTION_CODE", subscriptionCode);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on creation through newInstance. Without arguments, getArguments() is null and
        // this line throws.
        subscriptionCode = getArguments().getString("ARG_SUBSCRIPTION_CODE");
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The code fills the format argument of the delete_subscription_code string.
        builder.setMessage(getString(AppResources.StringIds.delete_subscription_code, subscriptionCode))
                .setPositiveButton(android.R.string.ok, DeleteSubscriptionCodeConfirmListener.getInstance())
                .setNegativeButton(android.R.string.cancel, DeleteSubscriptionCodeCancelListener.getInstance());
        return builder.create();
    }

    /**
     * Null until onCreate has run.
     */
    public String getSubscriptionCode() {
        return subscriptionCode;
    }
}
