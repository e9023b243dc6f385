package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

import rx.functions.Func1;

/**
 * Maps a shelf to the issue of the fragment it was created with. A lookup result that is not an
 * Issue fails the cast.
 */
final class IssueUpdateMapper implements Func1<Shelf, Issue> {

    private final IssueUpdateAvailableDialogFragment fragment;

    private IssueUpdateMapper(final IssueUpdateAvailableDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Func1<Shelf, Issue> create(
            final IssueUpdateAvailableDialogFragment fragment) {
        return new IssueUpdateMapper(fragment);
    }

    @Override
    public Issue call(final Shelf shelf) {
        return (Issue) KioskPublicationUtils.findIssueById(shelf, fragment.issueId);
    }

}
