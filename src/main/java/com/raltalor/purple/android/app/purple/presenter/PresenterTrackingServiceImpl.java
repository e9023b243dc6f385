/*
 * Passes presenter tracking calls on to the app's TrackingManager, handing over the presenter
 * object unchanged: page views become content events and other presenter events become app events.
 */
package com.raltalor.purple.android.app.purple.presenter;

import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.presenter.PresenterTrackingService;
import com.raltalor.purple.android.presenter.tracking.EventTrackingPresenter;
import com.raltalor.purple.android.presenter.tracking.PageTrackingPresenter;

/**
 * Tracking service implementation.
 */
public class PresenterTrackingServiceImpl implements PresenterTrackingService {

    private final TrackingManager trackingManager;

    public PresenterTrackingServiceImpl(final TrackingManager trackingManager) {
        this.trackingManager = trackingManager;
    }

    @Override
    public void trackPage(PageTrackingPresenter presenter) {
        // A page view is recorded as a content event, not as an app event.
        trackingManager.trackContentEvent(presenter);
    }

    @Override
    public void trackEvent(final EventTrackingPresenter presenter) {
        trackingManager.trackAppEvent(presenter);
    }
}
