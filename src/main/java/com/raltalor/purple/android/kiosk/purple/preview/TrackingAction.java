package com.raltalor.purple.android.kiosk.purple.preview;

import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.kiosk.purple.analytics.tracking.view.IssuePreviewEvent;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Action1;

/**
 * Keeps the tracking service so that each emitted issue is tracked with it as an issue preview
 * view event.
 */
final class TrackingAction implements Action1<Issue> {

    private final KioskTrackingService service;

    private TrackingAction(KioskTrackingService service) {
        this.service = service;
    }

    public static Action1<Issue> create(final KioskTrackingService service) {
        return new TrackingAction(service);
    }

    @Override
    public void call(final Issue issue) {

        service.trackDownloadEvent(new IssuePreviewEvent(issue));

    }

}
