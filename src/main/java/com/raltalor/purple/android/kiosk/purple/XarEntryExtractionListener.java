/*
 * Ties the extraction of one pkar archive to progress reporting. It captures the transfer
 * progress, the package listener and the source package. For each extracted entry it calls
 * XarExtractor.onEntryExtracted, which adds the entry's size to the progress and reports percent,
 * speed and remaining time. A new instance with its own progress is made for each archive.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.content.ContentPackage;
import com.raltalor.purple.android.content.ContentPackageListener;
import com.raltalor.purple.android.content.manager.TransferProgress;
import com.raltalor.xar.XarEntry;

final class XarEntryExtractionListener implements XarEntry.OnEntryExtractedListener {

    private final TransferProgress progress;

    private final ContentPackageListener listener;

    private final ContentPackage source;

    private XarEntryExtractionListener(final TransferProgress progress, final ContentPackageListener listener, final ContentPackage source) {
        this.progress = progress;
        this.listener = listener;
        this.source = source;
    }

    public static XarEntry.OnEntryExtractedListener create(final TransferProgress progress, final ContentPackageListener listener, final ContentPackage source) {
        return new XarEntryExtractionListener(progress, listener, source);
    }

    @Override
    public void onEntryExtracted(final XarEntry entry) {
        XarExtractor.onEntryExtracted(this.progress, this.listener, this.source, entry);
    }
}
