package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Action1;

/**
 * Logs an update error of the issue of the fragment it was created with.
 */
final class IssueUpdateFailureAction implements Action1<Throwable> {

    private final IssueUpdateAvailableDialogFragment fragment;

    private IssueUpdateFailureAction(final IssueUpdateAvailableDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Throwable> create(final IssueUpdateAvailableDialogFragment fragment) {
        return new IssueUpdateFailureAction(fragment);
    }

    @Override
    public void call(final Throwable throwable) {
        IssueUpdateAvailableDialogFragment.LOGGER.warn("Could not update issue: {}", fragment.issueId);
    }

}
