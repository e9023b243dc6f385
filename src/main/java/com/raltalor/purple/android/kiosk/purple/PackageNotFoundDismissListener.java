/*
 * Stateless singleton click listener that forwards each click, with its dialog and button index,
 * to the static onDismissClicked of PackageFileNotFoundErrorDialogFragment, so it holds no
 * fragment reference.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

final class PackageNotFoundDismissListener implements DialogInterface.OnClickListener {

    private static final PackageNotFoundDismissListener INSTANCE = new PackageNotFoundDismissListener();

    private PackageNotFoundDismissListener() {

    }

    public static DialogInterface.OnClickListener instance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PackageFileNotFoundErrorDialogFragment.onDismissClicked(dialog, which);
    }
}
