/*
 * Holds a content package and the exception reported for it, so that a later call to run() passes
 * both, unchanged, to the listener's onError. The constructor is private, so instances are built
 * only through create().
 */
package com.raltalor.purple.android.content;

final class ErrorRunnable implements Runnable {

    private final MainThreadContentPackageListener manager;

    private final ContentPackage contentPackage;
    private final Exception exception;

    private ErrorRunnable(MainThreadContentPackageListener manager, ContentPackage contentPackage, Exception exception) {
        this.manager = manager;
        this.contentPackage = contentPackage;
        this.exception = exception;
    }

    public static Runnable create(MainThreadContentPackageListener manager, ContentPackage contentPackage, Exception exception) {
        return new ErrorRunnable(manager, contentPackage, exception);
    }

    @Override
    public void run() {
        manager.onError(contentPackage, exception);
    }
}
