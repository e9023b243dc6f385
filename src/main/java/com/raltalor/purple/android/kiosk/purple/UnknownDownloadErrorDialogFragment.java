/*
 * Builds a fixed alert dialog from the hint title and the unknown-download-error message, with a
 * single OK button. It takes no arguments, so newInstance only calls the constructor, and
 * recreating the fragment needs no saved state.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;

public class UnknownDownloadErrorDialogFragment extends PurpleBaseDialogFragment {

    public static final String TAG = UnknownDownloadErrorDialogFragment.class.getSimpleName();

    public static UnknownDownloadErrorDialogFragment newInstance() {
        return new UnknownDownloadErrorDialogFragment();
    }

    public UnknownDownloadErrorDialogFragment() {
        super(false);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(AppResources.StringIds.hint)
                .setMessage(AppResources.StringIds.dialog_download_unknown_error_message)
                .setPositiveButton(AppResources.StringIds.ok, UnknownDownloadDismissListener.getInstance())
                .create();
    }

    /**
     * Static and without state: it needs only the DialogInterface passed in by the click, so a
     * shared listener can call it without holding a reference to the fragment.
     */
    static void dismissDialog(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

}
