/*
 * Wraps one completed event so that MainThreadContentPackageListener can post it to its handler
 * and later hand it to its delegate on the main thread.
 */
package com.raltalor.purple.android.content;

final class CompletedRunnable implements Runnable {

    private final MainThreadContentPackageListener outer;

    private final ContentPackage contentPackage;

    private CompletedRunnable(final MainThreadContentPackageListener outer, final ContentPackage contentPackage) {

        this.outer = outer;
        this.contentPackage = contentPackage;
    }

    public static Runnable create(final MainThreadContentPackageListener outer, final ContentPackage contentPackage) {

        return new CompletedRunnable(outer, contentPackage);
    }

    @Override
    public void run() {

        // Reads the outer listener's package-private delegate field when the runnable runs, not
        // when it is created.
        outer.delegate.onCompleted(contentPackage);
    }
}
