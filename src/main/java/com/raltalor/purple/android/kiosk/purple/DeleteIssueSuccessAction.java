package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Action1;

/**
 * Forwards the emitted value, cast to Issue, to onDeleteSuccess on the captured fragment.
 */
final class DeleteIssueSuccessAction implements Action1 {

    private final DeleteIssueDialogFragment fragment;

    private DeleteIssueSuccessAction(final DeleteIssueDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(final DeleteIssueDialogFragment fragment) {
        return new DeleteIssueSuccessAction(fragment);
    }

    @Override
    public void call(final Object integer) {
        DeleteIssueDialogFragment.onDeleteSuccess(this.fragment, (Issue) integer);
    }
}
