package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Func0;

/**
 * Defers IssueUpdateAvailableDialogFragment.loadIssue for the given fragment until call() runs.
 */
final class IssueUpdateCallable implements Func0<Object> {

    private final IssueUpdateAvailableDialogFragment fragment;

    private IssueUpdateCallable(final IssueUpdateAvailableDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Func0<Object> create(final IssueUpdateAvailableDialogFragment fragment) {
        return new IssueUpdateCallable(fragment);
    }

    @Override
    public Object call() {
        return IssueUpdateAvailableDialogFragment.loadIssue(fragment);
    }

}
