package com.raltalor.purple.android.app.purple.status;

import android.content.DialogInterface;

/**
 * Routes clicks from the app-access-denied dialog to the fragment's static onClick, passing along
 * the fragment, the dialog and the pressed button.
 */
final class AppAccessDeniedClickListener implements DialogInterface.OnClickListener {
    private final AppAccessPermissionDeniedDialogFragment fragment;

    private AppAccessDeniedClickListener(final AppAccessPermissionDeniedDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(final AppAccessPermissionDeniedDialogFragment fragment) {
        return new AppAccessDeniedClickListener(fragment);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        AppAccessPermissionDeniedDialogFragment.onClick(fragment, dialog, which);
    }
}
