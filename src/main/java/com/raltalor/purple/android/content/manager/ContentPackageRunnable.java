package com.raltalor.purple.android.content.manager;

import com.raltalor.purple.android.content.ContentPackage;

/**
 * Wraps a call to manager.download for one package so it can be passed wherever a
 * Runnable is accepted.
 */
final class ContentPackageRunnable implements Runnable {
    private final AndroidContentManager manager;
    private final ContentPackage contentPackage;

    private ContentPackageRunnable(AndroidContentManager manager, ContentPackage contentPackage) {
        this.manager = manager;
        this.contentPackage = contentPackage;
    }

    public static Runnable create(AndroidContentManager manager, ContentPackage contentPackage) {
        return new ContentPackageRunnable(manager, contentPackage);
    }

    @Override
    public void run() {
        manager.download(contentPackage);
    }
}
