package com.raltalor.purple.android.content;

/**
 * Keeps a snapshot of the progress values, so the delegate sees the byte counts as they were when
 * reported, not as they are when it runs.
 */
final class DownloadProgressRunnable implements Runnable {

    private final MainThreadContentPackageListener outer;

    private final int version;

    private final ContentPackage contentPackage;

    private final long downloadedBytes;

    private final long totalBytes;

    private DownloadProgressRunnable(
            final MainThreadContentPackageListener outer,
            final ContentPackage contentPackage,
            final int version,
            final long downloadedBytes,
            final long totalBytes) {

        this.outer = outer;
        this.contentPackage = contentPackage;
        this.version = version;
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
    }

    public static Runnable create(
            final MainThreadContentPackageListener outer,
            final ContentPackage contentPackage,
            final int version,
            final long downloadedBytes,
            final long totalBytes) {

        return new DownloadProgressRunnable(outer, contentPackage, version, downloadedBytes, totalBytes);
    }

    @Override
    public void run() {

        // Runs on the main thread, later than the original call; intermediate values may arrive
        // already out of date.
        outer.delegate.onDownloadProgress(contentPackage, version, downloadedBytes, totalBytes);
    }
}
