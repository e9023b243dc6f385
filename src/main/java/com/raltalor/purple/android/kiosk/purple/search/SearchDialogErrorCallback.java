/*
 * Untyped Rx error action that logs a warning naming the dialog fragment and the code whose
 * dismissal failed. The emitted value must be a Throwable.
 */
package com.raltalor.purple.android.kiosk.purple.search;

import android.support.v4.app.DialogFragment;

final class SearchDialogErrorCallback implements rx.functions.Action1 {

    private final DialogFragment dialog;
    private final int code;

    private SearchDialogErrorCallback(final DialogFragment dialog, final int code) {
        this.dialog = dialog;
        this.code = code;
    }

    public static rx.functions.Action1 create(final DialogFragment dialog, final int code) {
        return new SearchDialogErrorCallback(dialog, code);
    }

    @Override
    public void call(final Object o) {
        // SLF4J treats a trailing Throwable argument as the exception to log with its stack trace,
        // not as a placeholder value.
        KioskSearchFragment.logger.warn("Could not handle dialog fragment {} dismiss with code {}",
                dialog, Integer.valueOf(code), (Throwable) o);
    }
}
