package com.raltalor.purple.android.presenter.storytelling.kiosk;

import com.raltalor.purple.android.presenter.storytelling.ContentBundleView;

/**
 * A {@link ContentBundleView} subclass for loading a single issue.
 */
public interface KioskIssueContentLoaderView extends ContentBundleView {

    /**
     * Displays an error message.
     */
    void showErrorMessage();
}
