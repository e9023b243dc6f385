/*
 * Runnable that moves input focus to the held text field when it runs, so focus can be requested
 * by code that schedules a Runnable.
 */
package com.raltalor.purple.android.app.purple;

import android.widget.EditText;

final class FocusRunnable implements Runnable {
    private final EditText editText;

    private FocusRunnable(EditText editText) {
        this.editText = editText;
    }

    public static Runnable create(EditText editText) {
        return new FocusRunnable(editText);
    }

    @Override
    public void run() {
        editText.requestFocus();
    }
}
