/*
 * Builds a new observable on every call. Each shelf that the fragment's kiosk manager emits is
 * mapped to the issue with the fragment's issueId, and that id is read when each shelf is mapped,
 * not when this object is created.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.Observable;
import rx.functions.Func0;

/**
 * Looks the fragment's issue up in the kiosk model each time call() runs.
 */
final class IssueUpdateCallable implements Func0<Observable<Issue>> {

    private final IssueUpdateAvailableDialogFragment fragment;

    private IssueUpdateCallable(final IssueUpdateAvailableDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Func0<Observable<Issue>> create(final IssueUpdateAvailableDialogFragment fragment) {
        return new IssueUpdateCallable(fragment);
    }

    @Override
    public Observable<Issue> call() {
        return fragment.kioskManager.observeIssues()
                .map(IssueUpdateMapper.create(fragment));
    }

}
