package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;

/**
 * Shows a hint about a duplicate subscription code.
 */
public class DuplicateCodeDialogFragment extends PurpleBaseDialogFragment {

    /** The tag of this fragment */
    public static final String TAG = DuplicateCodeDialogFragment.class.getSimpleName();

    /**
     * Creates a new instance of this fragment.
     *
     * @return the new fragment
     */
    public static DuplicateCodeDialogFragment create() {
        // Needs no arguments, since the dialog's strings are fixed.
        return new DuplicateCodeDialogFragment();
    }

    /**
     * Creates a new instance.
     */
    public DuplicateCodeDialogFragment() {
        super(false);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The only button uses the shared dismiss listener, so pressing OK just closes the dialog.
        builder.setTitle(AppResources.StringIds.hint).setMessage(AppResources.StringIds.subscription_code_duplicate)
            .setPositiveButton(android.R.string.ok, DuplicateCodeDismissListener.getInstance());
        return builder.create();
    }

    /**
     * Used by DuplicateCodeDismissListener. The button index is ignored, so any click closes the
     * dialog.
     */
    static void dismissDialog(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
