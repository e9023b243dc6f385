package com.raltalor.purple.android.content;

/**
 * Keeps a snapshot of the progress values, so the delegate sees the speed and time left as they were when
 * reported, not as they are when it runs.
 */
final class DownloadProgressRunnable implements Runnable {

    private final MainThreadContentPackageListener outer;

    private final int percentage;

    private final ContentPackage contentPackage;

    private final long bytesPerSecond;

    private final long remainingSeconds;

    private DownloadProgressRunnable(
            final MainThreadContentPackageListener outer,
            final ContentPackage contentPackage,
            final int percentage,
            final long bytesPerSecond,
            final long remainingSeconds) {

        this.outer = outer;
        this.contentPackage = contentPackage;
        this.percentage = percentage;
        this.bytesPerSecond = bytesPerSecond;
        this.remainingSeconds = remainingSeconds;
    }

    public static Runnable create(
            final MainThreadContentPackageListener outer,
            final ContentPackage contentPackage,
            final int percentage,
            final long bytesPerSecond,
            final long remainingSeconds) {

        return new DownloadProgressRunnable(outer, contentPackage, percentage, bytesPerSecond, remainingSeconds);
    }

    @Override
    public void run() {

        // Runs on the main thread, later than the original call; intermediate values may arrive
        // already out of date.
        outer.delegate.onDownloadProgress(contentPackage, percentage, bytesPerSecond, remainingSeconds);
    }
}
