package com.raltalor.purple.android.kiosk.purple.preview;

import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

import java.util.concurrent.Callable;

/**
 * Defers loading: nothing is read until call() runs, on whatever thread runs it. Exceptions from
 * loadContentBundle reach that caller unchanged.
 */
final class LoadIssueCallable implements Callable<ContentBundle> {

    private final KioskIssuePreviewFragment fragment;

    private final Publication issue;

    private LoadIssueCallable(KioskIssuePreviewFragment fragment, Publication issue) {
        this.fragment = fragment;
        this.issue = issue;
    }

    public static Callable<ContentBundle> create(final KioskIssuePreviewFragment fragment, final Publication issue) {
        return new LoadIssueCallable(fragment, issue);
    }

    @Override
    public ContentBundle call() throws Exception {

        return KioskIssuePreviewFragment.loadContentBundle(fragment, issue);

    }

}
