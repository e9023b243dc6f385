/*
 * Captures one post-processing progress report so that MainThreadContentPackageListener can replay
 * it on the main thread through the delegate's onPostProcessingProgress.
 */
package com.raltalor.purple.android.content;

final class ProgressRunnable implements Runnable {

    private final MainThreadContentPackageListener manager;

    private final ContentPackage contentPackage;

    private final int progress;

    private final long bytesDone;

    private final long bytesTotal;

    /**
     * Values are copied at report time, so later progress cannot change what this event delivers.
     */
    private ProgressRunnable(
            final MainThreadContentPackageListener manager,
            final ContentPackage contentPackage,
            final int progress,
            final long bytesDone,
            final long bytesTotal) {

        this.manager = manager;
        this.contentPackage = contentPackage;
        this.progress = progress;
        this.bytesDone = bytesDone;
        this.bytesTotal = bytesTotal;
    }

    public static Runnable create(
            final MainThreadContentPackageListener manager,
            final ContentPackage contentPackage,
            final int progress,
            final long bytesDone,
            final long bytesTotal) {

        return new ProgressRunnable(manager, contentPackage, progress, bytesDone, bytesTotal);
    }

    @Override
    public void run() {

        // Arguments go back in the order they were received: progress as the stage, bytesDone as
        // processed and bytesTotal as total.
        manager.delegate.onPostProcessingProgress(contentPackage, progress, bytesDone, bytesTotal);
    }
}
