package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

import rx.functions.Func1;

/**
 * Maps a shelf through IssueUpdateAvailableDialogFragment.mapIssues for the fragment it was
 * created with.
 */
final class IssueUpdateMapper implements Func1<Shelf, Object> {

    private final IssueUpdateAvailableDialogFragment fragment;

    private IssueUpdateMapper(final IssueUpdateAvailableDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Func1<Shelf, Object> create(
            final IssueUpdateAvailableDialogFragment fragment) {
        return new IssueUpdateMapper(fragment);
    }

    @Override
    public Object call(final Shelf shelf) {
        return IssueUpdateAvailableDialogFragment.mapIssues(fragment, shelf);
    }

}
