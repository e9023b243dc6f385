/*
 * Shows an offline notice as an alert with a title, a message and an OK button that has no
 * listener, so tapping it only closes the dialog.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A dialog shown if there is currently no network connection available.
 *
 */
public class NoConnectionDialogFragment extends PurpleBaseDialogFragment {

    private static final Logger log = LoggerFactory.getLogger(NoConnectionDialogFragment.class);

    public static final String TAG = NoConnectionDialogFragment.class.getSimpleName();

    /**
     * @return instance of {@link com.raltalor.purple.android.kiosk.purple.NoConnectionDialogFragment}
     */
    public static NoConnectionDialogFragment newInstance() {
        // No arguments are set, since the dialog's text comes only from fixed resources.
        return new NoConnectionDialogFragment();
    }

    public NoConnectionDialogFragment() {
        super(false);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(AppResources.StringIds.dialog_offline_title)
                .setMessage(AppResources.StringIds.dialog_offline_message)
                .setPositiveButton(AppResources.StringIds.ok, null)
                .create();
    }
}
