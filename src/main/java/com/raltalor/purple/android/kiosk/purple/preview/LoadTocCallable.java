/*
 * Captures a fragment and a publication so that, when called, the publication's version directory
 * is looked up through the fragment's issueContentManager.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

import java.io.File;
import java.util.concurrent.Callable;

final class LoadTocCallable implements Callable<File> {

    private final KioskIssuePreviewFragment fragment;

    private final Publication issue;

    private LoadTocCallable(KioskIssuePreviewFragment fragment, Publication issue) {
        this.fragment = fragment;
        this.issue = issue;
    }

    public static Callable<File> create(final KioskIssuePreviewFragment fragment, final Publication issue) {
        return new LoadTocCallable(fragment, issue);
    }

    @Override
    public File call() throws Exception {

        // The fragment field is read at call time; any exception from the lookup propagates to
        // whoever invokes call().
        return fragment.issueContentManager.getVersionDirectory(issue);

    }

}
