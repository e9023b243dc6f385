/*
 * Creates the download-tracking event for a publication, carrying the publication's id and name
 * under fixed keys.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.tracking.view;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;
import com.raltalor.purple.android.kiosk.tracking.download.DownloadEvent;

public class PublicationEvent extends DownloadEvent {

    public PublicationEvent(Publication2 publication) {
        super("KIOSK_PUBLICATION");

        putParameter("PUBLICATION_ID", publication.getId());
        putParameter("PUBLICATION_NAME", publication.getName());
    }
}
