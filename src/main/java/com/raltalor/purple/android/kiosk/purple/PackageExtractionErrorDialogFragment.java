/*
 * Tells the user that extracting a content issue failed, as an alert with a hint title, an error
 * message and an OK button wired to PackageExtractionClickListener.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;

/**
 * A dialog shown if there was an error while extracting a content issue.
 *
 */
public class PackageExtractionErrorDialogFragment extends PurpleBaseDialogFragment {

    public static final String TAG = PackageExtractionErrorDialogFragment.class.getSimpleName();

    /**
     * @return instance of {@link com.raltalor.purple.android.kiosk.purple.PackageExtractionErrorDialogFragment}
     */
    public static PackageExtractionErrorDialogFragment newInstance() {
        PackageExtractionErrorDialogFragment instance = new PackageExtractionErrorDialogFragment();
        Bundle arguments = new Bundle();
        // The arguments Bundle stays empty; all the dialog's text comes from fixed resources.
        instance.setArguments(arguments);
        return instance;
    }

    public PackageExtractionErrorDialogFragment() {
        super(false);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(AppResources.StringIds.hint)
                .setMessage(AppResources.StringIds.dialog_extraction_error_message)
                .setPositiveButton(AppResources.StringIds.ok, PackageExtractionClickListener.instance())
                .create();
    }
}
