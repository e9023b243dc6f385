/*
 * Operations the download service exposes to bound clients: starting and stopping package
 * downloads, by package or by id, and registering listeners for their events.
 */
package com.raltalor.purple.android.content.manager;

import com.raltalor.purple.android.content.ContentPackage;
import com.raltalor.purple.android.content.ContentPackageListener;

public interface DownloadServiceApi {
    void stopAllDownloads();

    void startDownload(ContentPackage contentPackage);

    void addListener(ContentPackageListener listener);

    void stopDownload(String contentId);

    void removeListener(ContentPackageListener listener);
}
