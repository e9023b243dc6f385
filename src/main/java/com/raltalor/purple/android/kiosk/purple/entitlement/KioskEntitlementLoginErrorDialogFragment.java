/*
 * Shows a login error as an alert dialog whose title and message come from newInstance. They are
 * kept in the fragment arguments, which the framework restores when it recreates the fragment, so
 * onCreateDialog reads them back from there. The OK button uses the shared
 * LoginErrorDialogClickListener instance.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;

import javax.annotation.Nonnull;

public class KioskEntitlementLoginErrorDialogFragment extends PurpleBaseDialogFragment {

    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_MESSAGE = "ARG_MESSAGE";

    public static final String TAG = KioskEntitlementLoginErrorDialogFragment.class.getSimpleName();

    public static KioskEntitlementLoginErrorDialogFragment newInstance(
            @Nonnull String title,
            @Nonnull String message) {
        final KioskEntitlementLoginErrorDialogFragment fragment = new KioskEntitlementLoginErrorDialogFragment();

        final Bundle arguments = new Bundle();
        arguments.putString(ARG_TITLE, title);
        arguments.putString(ARG_MESSAGE, message);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Assumes the fragment was made through newInstance. Without arguments this bundle is null
        // and building the dialog fails.
        final Bundle arguments = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(arguments.getString(ARG_TITLE))
                .setMessage(arguments.getString(ARG_MESSAGE))
                .setPositiveButton(android.R.string.ok, LoginErrorDialogClickListener.getInstance())
                .create();
    }
}
