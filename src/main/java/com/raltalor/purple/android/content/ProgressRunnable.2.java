/*
 * Holds a snapshot of download progress for one content package so that a later call to run()
 * passes it to the listener's onDownloadProgress. The snapshot is a percentage and two byte
 * counts. The values are copied into final fields when the object is built, so a run that comes
 * later still reports the numbers from that moment. Instances are built only through create().
 */
package com.raltalor.purple.android.content;

final class ProgressRunnable implements Runnable {

    private final MainThreadContentPackageListener manager;

    private final ContentPackage contentPackage;
    private final long bytesDone;
    private final long bytesTotal;
    private final int progress;

    /**
     * The parameters run progress, bytesDone, bytesTotal, and run() forwards them in that same
     * order.
     */
    private ProgressRunnable(MainThreadContentPackageListener manager, ContentPackage contentPackage, int progress, long bytesDone, long bytesTotal) {
        this.manager = manager;
        this.contentPackage = contentPackage;
        this.progress = progress;
        this.bytesDone = bytesDone;
        this.bytesTotal = bytesTotal;
    }

    public static Runnable create(MainThreadContentPackageListener manager, ContentPackage contentPackage, int progress, long bytesDone, long bytesTotal) {
        return new ProgressRunnable(manager, contentPackage, progress, bytesDone, bytesTotal);
    }

    @Override
    public void run() {
        manager.onDownloadProgress(contentPackage, progress, bytesDone, bytesTotal);
    }
}
