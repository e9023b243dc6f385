package com.raltalor.purple.android.content;

/**
 * An interface for listeners to the progress of {@link ContentPackage}s.
 */
public interface ContentPackageListener {

    /**
     * Called when the handling of the package is scheduled.
     */
    void onQueued(final ContentPackage contentPackage);

    /**
     * Called when the handling of the package has started.
     */
    void onStarted(final ContentPackage contentPackage);

    /**
     * Called when the download of the package has made progress.
     */
    void onDownloadProgress(final ContentPackage contentPackage, final int percentage, final long bytesPerSecond, final long remainingSeconds);

    /**
     * Called when the handling of the package has completed.
     */
    void onCompleted(final ContentPackage contentPackage);

    /**
     * Called whenever some progress happened in post processing.
     *
     * @param stage     the current stage to report progress for
     * @param processed the progress within the stage
     * @param total     the total
     */
    void onPostProcessingProgress(final ContentPackage contentPackage, final int stage, final long processed, final long total);

    /**
     * Called when the handling of the package has finished.
     */
    void onFinished(final ContentPackage contentPackage);

    /**
     * Called when the handling of the package failed.
     *
     * @param contentPackage     the package in error state
     * @param exception the exception in question
     */
    void onError(final ContentPackage contentPackage, final Exception exception);

    /**
     * Called when the package was deleted.
     */
    void onDeleted(final ContentPackage contentPackage);

    /**
     * Called when a started download is cancelled, with the percentage downloaded so far. The
     * main-thread and composite listeners forward this percentage unchanged.
     */
    void onCancelled(final ContentPackage contentPackage, int percentage);
}
