package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Action1;

/**
 * Forwards the emitted value to onDeleteComplete on the captured fragment. The value must be an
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
        DeleteIssueDialogFragment.onDeleteComplete(this.fragment, (Issue) issue);
    }
}
