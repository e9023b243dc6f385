package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Action1;

/**
 * Removes the emitted issue through the captured fragment's kiosk manager. The value must be an
 * Issue or the cast fails.
 */
final class DeleteIssueCompleteAction implements Action1 {

    private final DeleteIssueDialogFragment fragment;

    private DeleteIssueCompleteAction(final DeleteIssueDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(final DeleteIssueDialogFragment fragment) {
        return new DeleteIssueCompleteAction(fragment);
    }

    @Override
    public void call(final Object issue) {
        this.fragment.kioskManager.removeIssue((Issue) issue);
    }
}
