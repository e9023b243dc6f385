/*
 * Dialog that explains why a permission is needed, showing the display message of a KioskException
 * passed in through the fragment arguments. getRationale exposes that exception to the host.
 */
package com.raltalor.purple.android.app.purple.splash;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.raltalor.purple.android.app.exceptions.KioskException;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;

public class PermissionRequiredRationaleDialogFragment extends PurpleBaseDialogFragment {

    private KioskException rationale;

    public static final String TAG = PermissionRequiredRationaleDialogFragment.class.getSimpleName();

    public static PermissionRequiredRationaleDialogFragment newInstance(KioskException rationale) {
        PermissionRequiredRationaleDialogFragment fragment = new PermissionRequiredRationaleDialogFragment();
        Bundle args = new Bundle();
        // The exception is stored as a Serializable, so it is restored with the arguments when the
        // fragment is recreated, and onCreate reads it back into the field.
        args.putSerializable("ARG_RATIONALE", rationale);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.rationale = (KioskException) getArguments().getSerializable("ARG_RATIONALE");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(AppResources.StringIds.permission_rationale_title_android);
        // onCreate runs before onCreateDialog, so rationale is already set here.
        builder.setMessage(this.rationale.getDisplayMessage());
        // With a null click listener, OK only dismisses the dialog.
        builder.setPositiveButton(AppResources.StringIds.ok, null);
        return builder.create();
    }

    public KioskException getRationale() {
        return this.rationale;
    }
}
