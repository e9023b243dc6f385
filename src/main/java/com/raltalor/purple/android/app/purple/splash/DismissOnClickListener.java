/*
 * Hands out one shared, stateless click listener that only closes the dialog it fires on, whatever
 * button was pressed.
 */
package com.raltalor.purple.android.app.purple.splash;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {
    /**
     * One instance is enough because onClick keeps no state.
     */
    private static final DismissOnClickListener INSTANCE = new DismissOnClickListener();

    private DismissOnClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
