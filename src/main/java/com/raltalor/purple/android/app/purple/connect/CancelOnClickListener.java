/*
 * Handles a button that only cancels its dialog. It holds no state, so one shared instance serves
 * every dialog.
 */
package com.raltalor.purple.android.app.purple.connect;

import android.content.DialogInterface;

final class CancelOnClickListener implements DialogInterface.OnClickListener {

    private static final CancelOnClickListener INSTANCE = new CancelOnClickListener();

    private CancelOnClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
