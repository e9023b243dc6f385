package com.raltalor.purple.android.presenter;

import com.raltalor.purple.android.presenter.tracking.EventTrackingPresenter;
import com.raltalor.purple.android.presenter.tracking.PageTrackingPresenter;

/**
 * Tracks what happens in a presenter.
 */
public interface PresenterTrackingService {

    /**
     * Tracks the view of a page.
     *
     * @param presenter the page view
     */
    void trackPage(PageTrackingPresenter presenter);

    /**
     * Tracks an event.
     *
     * @param presenter the event
     */
    void trackEvent(EventTrackingPresenter presenter);
}
