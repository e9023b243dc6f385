package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Action1;

/**
 * Logs an error of opening the issue of the fragment it was created with.
 */
final class IssueUpdateErrorAction implements Action1<Throwable> {

    private final IssueUpdateAvailableDialogFragment fragment;

    private IssueUpdateErrorAction(final IssueUpdateAvailableDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Throwable> create(final IssueUpdateAvailableDialogFragment fragment) {
        return new IssueUpdateErrorAction(fragment);
    }

    @Override
    public void call(final Throwable throwable) {
        IssueUpdateAvailableDialogFragment.LOGGER.warn("Could not open issue: {}", fragment.issueId);
    }

}
