/*
 * Captures a package together with the exception that failed it, so that
 * MainThreadContentPackageListener can replay the error on the main thread.
 */
package com.raltalor.purple.android.content;

final class ErrorRunnable implements Runnable {

    private final Exception exception;

    private final MainThreadContentPackageListener manager;

    private final ContentPackage contentPackage;

    private ErrorRunnable(
            final MainThreadContentPackageListener manager,
            final ContentPackage contentPackage,
            final Exception exception) {

        this.manager = manager;
        this.contentPackage = contentPackage;
        // The exception object is kept as reported and is passed on as it is, without wrapping or
        // logging.
        this.exception = exception;
    }

    public static Runnable create(
            final MainThreadContentPackageListener manager,
            final ContentPackage contentPackage,
            final Exception exception) {

        return new ErrorRunnable(manager, contentPackage, exception);
    }

    @Override
    public void run() {

        // Runs on the main thread when posted by MainThreadContentPackageListener.onError.
        manager.delegate.onError(contentPackage, exception);
    }
}
