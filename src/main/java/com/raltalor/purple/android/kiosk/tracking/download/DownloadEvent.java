/*
 * Abstract base for download tracking events: an EventRecord that is also a ContentEvent, named by
 * its subclass.
 */
package com.raltalor.purple.android.kiosk.tracking.download;

import com.raltalor.purple.android.app.tracking.EventRecord;
import com.raltalor.purple.android.app.tracking.content.ContentEvent;

public abstract class DownloadEvent extends EventRecord implements ContentEvent {

    public DownloadEvent(final String eventName) {
        super(eventName);
    }
}
