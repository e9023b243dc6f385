package com.raltalor.purple.android.content;

/**
 * The state of the download of one version of a {@link ContentPackage}.
 */
public enum DownloadState {

    /**
     * No download was requested.
     */
    NONE,

    /**
     * The download waits for its turn.
     */
    QUEUED,

    /**
     * The files are being downloaded.
     */
    IN_PROGRESS,

    /**
     * The files are downloaded and being post-processed.
     */
    POST_PROCESSING,

    /**
     * The download and post-processing are done.
     */
    FINISHED,

    /**
     * The download was cancelled.
     */
    CANCELED,

    /**
     * The download or post-processing failed.
     */
    FAILED
}
