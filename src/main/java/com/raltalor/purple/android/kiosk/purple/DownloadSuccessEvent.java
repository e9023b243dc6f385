/*
 * Immutable event carrying the publication whose download succeeded, set once in the constructor
 * and exposed through no getter.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

public class DownloadSuccessEvent {

    private final Publication issue;

    public DownloadSuccessEvent(Publication issue) {
        this.issue = issue;
    }

}
