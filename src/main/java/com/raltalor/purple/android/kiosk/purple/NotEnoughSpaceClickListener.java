/*
 * Click handler whose single eagerly created instance is returned by every instance() call. The
 * private constructor blocks further instances, and onClick ignores which button was pressed, so
 * every button behaves alike.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

/**
 * Stateless shared instance that dismisses NotEnoughSpaceErrorDialogFragment's dialog on the
 * click.
 */
final class NotEnoughSpaceClickListener implements DialogInterface.OnClickListener {

    private static final NotEnoughSpaceClickListener INSTANCE = new NotEnoughSpaceClickListener();

    private NotEnoughSpaceClickListener() {

    }

    public static DialogInterface.OnClickListener instance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
