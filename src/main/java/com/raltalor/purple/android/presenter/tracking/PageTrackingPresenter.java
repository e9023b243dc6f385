package com.raltalor.purple.android.presenter.tracking;

import com.raltalor.purple.android.app.tracking.EventData;
import com.raltalor.purple.android.app.tracking.content.ContentEvent;

/**
 * The view of a page of a presenter, tracked as a content event.
 */
public class PageTrackingPresenter extends EventData implements ContentEvent {

    public PageTrackingPresenter(final String name) {
        super(name);
    }
}
