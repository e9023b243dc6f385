package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Action1;

/**
 * Starts the update of each loaded issue through the content manager of the fragment it was
 * created with.
 */
final class IssueUpdateSuccessAction implements Action1<Issue> {

    private final IssueUpdateAvailableDialogFragment fragment;

    private IssueUpdateSuccessAction(final IssueUpdateAvailableDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Issue> create(final IssueUpdateAvailableDialogFragment fragment) {
        return new IssueUpdateSuccessAction(fragment);
    }

    @Override
    public void call(final Issue issue) {
        fragment.contentManager.update(issue);
    }

}
