package com.raltalor.purple.android.app.purple.status;

import android.content.DialogInterface;

/**
 * Routes clicks from the app status error dialog to the fragment's static onClick, passing along
 * the fragment, the dialog and the pressed button.
 */
final class AppStatusErrorClickListener implements DialogInterface.OnClickListener {

    private final AppStatusErrorDialogFragment fragment;

    private AppStatusErrorClickListener(final AppStatusErrorDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(final AppStatusErrorDialogFragment fragment) {
        return new AppStatusErrorClickListener(fragment);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        AppStatusErrorDialogFragment.onClick(fragment, dialog, which);
    }
}
