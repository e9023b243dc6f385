package com.raltalor.purple.android.content;

/**
 * Keeps a snapshot of the progress values, so the delegate sees the byte counts as they were when
 * reported, not as they are when it runs.
 */
final class DownloadProgressRunnable implements Runnable {

    private final MainThreadContentPackageListener outer;

    private final int percentage;

    private final ContentPackage contentPackage;

    private final long downloadedBytes;

    private final long totalBytes;

    private DownloadProgressRunnable(
            final MainThreadContentPackageListener outer,
            final ContentPackage contentPackage,
            final int percentage,
            final long downloadedBytes,
            final long totalBytes) {

        this.outer = outer;
        this.contentPackage = contentPackage;
        this.percentage = percentage;
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
    }

    public static Runnable create(
            final MainThreadContentPackageListener outer,
            final ContentPackage contentPackage,
            final int percentage,
            final long downloadedBytes,
            final long totalBytes) {

        return new DownloadProgressRunnable(outer, contentPackage, percentage, downloadedBytes, totalBytes);
    }

    @Override
    public void run() {

        // Runs on the main thread, later than the original call; intermediate values may arrive
        // already out of date.
        outer.delegate.onDownloadProgress(contentPackage, percentage, downloadedBytes, totalBytes);
    }
}
