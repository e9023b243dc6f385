package com.raltalor.purple.android.app.purple.status;

import android.content.DialogInterface;

/**
 * OK button of the app-access-denied dialog: closing the dialog also closes the app, by finishing
 * the fragment's host activity.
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
        dialog.dismiss();
        fragment.getActivity().finish();
    }
}
