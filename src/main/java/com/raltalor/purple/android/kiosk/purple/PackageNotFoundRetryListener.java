/*
 * Click listener bound to one PackageFileNotFoundErrorDialogFragment. A new one is made through
 * create() for each fragment, and it forwards the dialog and button index to that fragment's
 * onRetryClicked.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

final class PackageNotFoundRetryListener implements DialogInterface.OnClickListener {

    private final PackageFileNotFoundErrorDialogFragment fragment;

    private PackageNotFoundRetryListener(PackageFileNotFoundErrorDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(PackageFileNotFoundErrorDialogFragment fragment) {
        return new PackageNotFoundRetryListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onRetryClicked(dialog, which);
    }

}
