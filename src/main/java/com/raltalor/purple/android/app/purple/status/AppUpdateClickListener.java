/*
 * Adapts a dialog click to AppUpdateDialogFragment: each click passes the dialog and the pressed
 * button code, unchanged, to the fragment's handleUpdateClick.
 */
package com.raltalor.purple.android.app.purple.status;

import android.content.DialogInterface;

final class AppUpdateClickListener implements DialogInterface.OnClickListener {

    private final AppUpdateDialogFragment fragment;

    private AppUpdateClickListener(AppUpdateDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(AppUpdateDialogFragment fragment) {
        return new AppUpdateClickListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.handleUpdateClick(dialog, which);
    }
}
