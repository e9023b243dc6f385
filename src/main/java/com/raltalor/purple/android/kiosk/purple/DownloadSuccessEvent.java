package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.BaseIssue;

/**
 * Event holding the issue whose download succeeded.
 */
public class DownloadSuccessEvent {

    private final BaseIssue issue;

    public DownloadSuccessEvent(BaseIssue issue) {
        this.issue = issue;
    }

}
