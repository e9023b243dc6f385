/*
 * Asks the user to confirm logout in an alert dialog with fixed title, message and button texts
 * from the app resources. The positive and negative buttons use two different shared listener
 * instances, and what each does is left to them. newInstance attaches an empty arguments bundle
 * because the dialog needs no values.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;

public class KioskEntitlementLogoutDialogFragment extends PurpleBaseDialogFragment {

    public static final String TAG = KioskEntitlementLogoutDialogFragment.class.getSimpleName();

    public static KioskEntitlementLogoutDialogFragment newInstance() {
        final KioskEntitlementLogoutDialogFragment fragment = new KioskEntitlementLogoutDialogFragment();

        final Bundle arguments = new Bundle();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(AppResources.StringIds.entitlement_logout_dialog_title)
                .setMessage(AppResources.StringIds.entitlement_logout_dialog_message)
                .setPositiveButton(AppResources.StringIds.entitlement_logout_dialog_ok, LogoutDialogConfirmClickListener.getInstance())
                .setNegativeButton(AppResources.StringIds.entitlement_logout_dialog_cancel, LogoutDialogClickListener.getInstance())
                .create();
    }
}
