/*
 * Handles errors in the issue deletion stream. It keeps the issue ID and the dialog, logs a
 * warning naming that issue when the stream fails, and then closes the dialog. The throwable
 * itself is not inspected.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

import rx.functions.Action1;

final class DeleteIssueErrorAction implements Action1 {

    private final String issueId;

    private final DialogInterface dialog;

    private DeleteIssueErrorAction(final String issueId, final DialogInterface dialog) {
        this.issueId = issueId;
        this.dialog = dialog;
    }

    public static Action1 create(final String issueId, final DialogInterface dialog) {
        return new DeleteIssueErrorAction(issueId, dialog);
    }

    @Override
    public void call(final Object throwable) {
        // On failure the error is logged with the issue ID and the dialog
        // still closes.
        DeleteIssueDialogFragment.logger.warn("Could not delete issue: {}", this.issueId);
        // Closing here matters because an Rx stream that errors never reaches its completion
        // action, so the dialog would otherwise stay open.
        this.dialog.dismiss();
    }
}
