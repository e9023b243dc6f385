package com.raltalor.purple.android.kiosk;

/**
 * State of an issue's content on the device, from unavailable through download and post
 * processing to current, or outdated when a newer version exists.
 */
public enum IssueState {
    UNAVAILABLE,
    DOWNLOAD_QUEUED,
    DOWNLOADING,
    DOWNLOAD_CANCELLED,
    DOWNLOAD_FAILED,
    POST_PROCESSING,
    CURRENT,
    OUTDATED
}
