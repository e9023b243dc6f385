/*
 * Handles a successful issue deletion. For each emitted value it builds an IssueDeletedEvent from
 * the value, cast to Issue. It reports that event through the fragment's tracking service.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.kiosk.purple.analytics.events.IssueDeletedEvent;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Action1;

/**
 * Tracks the deletion of the emitted value, cast to Issue, with the captured fragment's tracking
 * service.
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
        final KioskTrackingService trackingService = this.fragment.kioskContext.getTrackingService();
        // Tracking is optional. With no tracking service the value is dropped without error, and
        // the Issue cast is reached only when a service exists.
        if (trackingService != null) {
            trackingService.trackNavigationEvent(new IssueDeletedEvent((Issue) integer));
        }
    }
}
