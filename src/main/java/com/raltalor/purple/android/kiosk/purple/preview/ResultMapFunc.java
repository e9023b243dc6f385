package com.raltalor.purple.android.kiosk.purple.preview;

import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.commons.filesystem.FileContentProvider;

import rx.functions.Func1;

/**
 * Holds no state, so one instance is shared by every caller. It maps a FileContentProvider to a
 * ContentBundle via the fragment.
 */
final class ResultMapFunc implements Func1<FileContentProvider, ContentBundle> {

    private static final ResultMapFunc INSTANCE =
            new ResultMapFunc();

    private ResultMapFunc() {
        // hide constructor
    }

    public static Func1<FileContentProvider, ContentBundle> getInstance() {
        return INSTANCE;
    }

    @Override
    public ContentBundle call(final FileContentProvider contentProvider) {

        return KioskIssuePreviewFragment.toContentBundle(contentProvider);

    }

}
