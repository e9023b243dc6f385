/*
 * Captures a fragment and a publication so that a FileContentProvider for that publication's
 * content can be built later from the fragment's content manager.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import com.raltalor.purple.android.commons.filesystem.FileContentProvider;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

import java.util.concurrent.Callable;

/**
 * Defers creating the content provider of the publication's package until call() runs, on
 * whatever thread runs it.
 */
final class LoadIssueCallable implements Callable<FileContentProvider> {

    private final KioskIssuePreviewFragment fragment;

    private final Publication issue;

    private LoadIssueCallable(KioskIssuePreviewFragment fragment, Publication issue) {
        this.fragment = fragment;
        this.issue = issue;
    }

    public static Callable<FileContentProvider> create(final KioskIssuePreviewFragment fragment, final Publication issue) {
        return new LoadIssueCallable(fragment, issue);
    }

    @Override
    public FileContentProvider call() throws Exception {

        // The provider is keyed by the issue's unique id and version, and the fragment's
        // contentManager field is read at call time, not at creation.
        return new FileContentProvider(fragment.contentManager, issue.getUniqueId(), issue.getVersion());

    }

}
