package com.raltalor.purple.android.presenter.tracking;

import com.raltalor.purple.android.app.tracking.EventData;
import com.raltalor.purple.android.app.tracking.app.AppEvent;

/**
 * An event of a presenter, tracked as an app event.
 */
public class EventTrackingPresenter extends EventData implements AppEvent {

    public EventTrackingPresenter(final String name) {
        super(name);
    }
}
