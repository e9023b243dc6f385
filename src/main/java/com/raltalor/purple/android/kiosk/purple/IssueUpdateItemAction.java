package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Action1;

/**
 * Passes each emitted issue to IssueUpdateAvailableDialogFragment.handleIssueItem for the fragment
 * it was created with.
 */
final class IssueUpdateItemAction implements Action1<Issue> {

    private final IssueUpdateAvailableDialogFragment fragment;

    private IssueUpdateItemAction(final IssueUpdateAvailableDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Issue> create(final IssueUpdateAvailableDialogFragment fragment) {
        return new IssueUpdateItemAction(fragment);
    }

    @Override
    public void call(final Issue issue) {
        IssueUpdateAvailableDialogFragment.handleIssueItem(fragment, issue);
    }

}
