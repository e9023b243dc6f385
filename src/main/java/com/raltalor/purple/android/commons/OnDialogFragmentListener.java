package com.raltalor.purple.android.commons;

import android.support.v4.app.DialogFragment;

/**
 * Interface for DialogFragment results.
 */
public interface OnDialogFragmentListener {
    /**
     * The dialog was cancelled or dismissed.
     * <p/>
     * Alternative for {@link android.content.DialogInterface.OnCancelListener} and {@link
     * android.content.DialogInterface.OnDismissListener}.
     *
     * @param dialog The dialog fragment for which the result is intended
     * @param result The result status
     */
    void onDialogResult(DialogFragment dialog, @DialogResult int result);

    /**
     * Defines dialog result status.
     */
    @interface DialogResult {
    }
}
