/*
 * Wraps one queued event so that MainThreadContentPackageListener can post it and later hand it to
 * its delegate on the main thread.
 */
package com.raltalor.purple.android.content;

final class QueuedRunnable implements Runnable {

    private final MainThreadContentPackageListener outer;

    private final ContentPackage contentPackage;

    private QueuedRunnable(final MainThreadContentPackageListener outer, final ContentPackage contentPackage) {

        this.outer = outer;
        this.contentPackage = contentPackage;
    }

    public static Runnable create(final MainThreadContentPackageListener outer, final ContentPackage contentPackage) {

        return new QueuedRunnable(outer, contentPackage);
    }

    @Override
    public void run() {

        // Reads the outer listener's delegate field at run time, not at creation time.
        outer.delegate.onQueued(contentPackage);
    }
}
