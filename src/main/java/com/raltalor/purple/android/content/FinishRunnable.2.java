/*
 * Holds a content package so that a later call to run() reports it to the listener's onCompleted.
 * The constructor is private, so create() is the only way to build one.
 */
package com.raltalor.purple.android.content;

final class FinishRunnable implements Runnable {

    private final MainThreadContentPackageListener manager;

    private final ContentPackage contentPackage;

    private FinishRunnable(MainThreadContentPackageListener manager, ContentPackage contentPackage) {
        this.manager = manager;
        this.contentPackage = contentPackage;
    }

    public static Runnable create(MainThreadContentPackageListener manager, ContentPackage contentPackage) {
        return new FinishRunnable(manager, contentPackage);
    }

    @Override
    public void run() {
        manager.onCompleted(contentPackage);
    }
}
