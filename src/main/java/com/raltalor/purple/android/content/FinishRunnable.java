/*
 * Captures one package so that MainThreadContentPackageListener can post its finished event to the
 * handler and replay it to the delegate.
 */
package com.raltalor.purple.android.content;

/**
 * Delivers a finished event to the wrapped listener on the main thread.
 */
final class FinishRunnable implements Runnable {

    private final MainThreadContentPackageListener manager;

    private final ContentPackage contentPackage;

    private FinishRunnable(final MainThreadContentPackageListener manager, final ContentPackage contentPackage) {

        this.manager = manager;
        this.contentPackage = contentPackage;
    }

    public static Runnable create(final MainThreadContentPackageListener manager, final ContentPackage contentPackage) {

        return new FinishRunnable(manager, contentPackage);
    }

    @Override
    public void run() {

        // Reads the delegate through the package-private field at the moment the runnable runs.
        manager.delegate.onFinished(contentPackage);
    }
}
