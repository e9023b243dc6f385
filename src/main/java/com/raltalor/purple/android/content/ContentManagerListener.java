package com.raltalor.purple.android.content;

import android.support.annotation.Keep;

/**
 * The interface for objects that listen to changes in the content engine.
 */
@Keep
public interface ContentManagerListener {

    /**
     * Method called whenever the download has made some amount of progress.
     *
     * @param pkg         the pkg in progress
     * @param percentage  the percentage downloaded
     * @param bytesPerSecond the average download speed in bytes per second
     * @param remainingSeconds the estimated time left in seconds
     */
    void onDownloadProgress(ContentPackage pkg, int percentage, long bytesPerSecond, long remainingSeconds);

    /**
     * Method called whenever the download state of a content package changes.
     *
     * @param pkg           the pkg in progress
     * @param previousState the download state before the change
     * @param downloadState the new download state
     * @param state         the state of the package
     */
    void onDownloadStateChanged(ContentPackage pkg, DownloadState previousState, DownloadState downloadState, Object state);

    /**
     * Method called whenever the post-processing has made some amount of progress.
     *
     * @param pkg        the pkg in progress
     * @param stage      the stage of the post processing
     * @param processed  the number of bytes processed
     * @param total      the total amount of bytes in processing
     */
    void onPostProcessingProgress(ContentPackage pkg, int stage, long processed, long total);

    /**
     * Method called whenever a version of the selected content package was deleted.
     *
     * @param pkgId the id of the pkg in progress
     * @param version    the version deleted
     */
    void onContentVersionDeleted(String pkgId, int version);

    /**
     * Method called whenever a content package is deleted
     *
     * @param pkgId the id of the pkg
     */
    void onContentDeleted(String pkgId);

}
