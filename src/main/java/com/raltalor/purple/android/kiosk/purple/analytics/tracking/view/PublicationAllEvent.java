/*
 * Creates a download-tracking event that has only a fixed name and no parameters.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.tracking.view;

import com.raltalor.purple.android.kiosk.tracking.download.DownloadEvent;

public class PublicationAllEvent extends DownloadEvent {

    public PublicationAllEvent() {
        super("KIOSK_PUBLICATION_ALL");
    }
}
