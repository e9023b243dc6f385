/*
 * Builds the alert shown when the kiosk XML download fails: a message, a retry button wired to
 * RetryClickListener and a cancel button wired to DismissClickListener, each created for this
 * fragment.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;

import javax.inject.Inject;

/**
 * A dialog with label, retry and cancel button shown if kiosk xml download fails
 *
 */
public class KioskXmlDownloadRetryDialogFragment extends PurpleBaseDialogFragment {

    public static final String TAG = KioskXmlDownloadRetryDialogFragment.class.getSimpleName();

    @Inject
    PurpleKioskManager kioskManager;

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(AppResources.StringIds.kiosk_load_failed)
                .setPositiveButton(AppResources.StringIds.retry, RetryClickListener.create(this))
                .setNegativeButton(AppResources.StringIds.cancel, DismissClickListener.create(this));

        return builder.create();
    }

}
