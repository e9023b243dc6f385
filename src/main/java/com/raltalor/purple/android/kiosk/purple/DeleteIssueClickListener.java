package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Carries the fragment and issue id into the click so the right issue is removed. The dialog is
 * dismissed when the deletion ends.
 */
final class DeleteIssueClickListener implements DialogInterface.OnClickListener {
    private final DeleteIssueDialogFragment fragment;

    private final String issueId;

    private DeleteIssueClickListener(final DeleteIssueDialogFragment fragment, final String issueId) {
        this.fragment = fragment;
        this.issueId = issueId;
    }

    public static DialogInterface.OnClickListener create(final DeleteIssueDialogFragment fragment, final String issueId) {
        return new DeleteIssueClickListener(fragment, issueId);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.kioskManager.observeCategory(this.issueId)
                .doOnNext(DeleteIssueCompleteAction.create(this.fragment))
                .observeOn(AndroidSchedulers.mainThread())
                // On completion dismiss also runs, even if no issue was emitted.
                .subscribe(DeleteIssueSuccessAction.create(this.fragment), DeleteIssueErrorAction.create(this.issueId, dialog), DialogDismissAction.create(dialog));
    }
}
