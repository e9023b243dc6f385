/*
 * Captures one package so that MainThreadContentPackageListener.onStarted can post it and replay
 * it to the delegate on the main thread.
 */
package com.raltalor.purple.android.content;

/**
 * Delivers a started event to the wrapped listener on the main thread.
 */
final class PausedRunnable implements Runnable {

    private final MainThreadContentPackageListener outer;

    private final ContentPackage contentPackage;

    private PausedRunnable(final MainThreadContentPackageListener outer, final ContentPackage contentPackage) {

        this.outer = outer;
        this.contentPackage = contentPackage;
    }

    public static Runnable create(final MainThreadContentPackageListener outer, final ContentPackage contentPackage) {

        return new PausedRunnable(outer, contentPackage);
    }

    @Override
    public void run() {

        // Calls onStarted, which is the only delegate method this runnable reaches.
        outer.delegate.onStarted(contentPackage);
    }
}
