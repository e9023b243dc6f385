/*
 * Eagerly built singleton handed out by instance(), with a private constructor so no second one
 * exists. onClick ignores the which argument, so any button it is attached to just closes the
 * dialog.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

/**
 * Stateless shared instance that dismisses PackageExtractionErrorDialogFragment's dialog on the
 * click.
 */
final class PackageExtractionClickListener implements DialogInterface.OnClickListener {

    private static final PackageExtractionClickListener INSTANCE = new PackageExtractionClickListener();

    private PackageExtractionClickListener() {

    }

    public static DialogInterface.OnClickListener instance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
