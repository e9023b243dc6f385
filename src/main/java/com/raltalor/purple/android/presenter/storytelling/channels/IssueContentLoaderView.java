package com.raltalor.purple.android.presenter.storytelling.channels;

import com.raltalor.purple.android.commons.bundle.ContentBundle;

/**
 * The view of an {@link IssueContentLoaderPresenter}: it shows the loading of an issue, the errors
 * and finally the loaded bundle.
 */
public interface IssueContentLoaderView {

    /**
     * Shows the loaded bundle.
     *
     * @param bundle the bundle
     */
    void setBundle(ContentBundle bundle);

    void showLoading();

    /**
     * @param indeterminate whether the progress is unknown
     * @param progress      the progress in percent
     */
    void updateProgress(boolean indeterminate, int progress);

    void dismissSnackbar();

    void showArticleNotFound();

    void showDownloadFailed();

    void showNotEnoughSpace();

    void showOffline();

    void showUpdateAvailableDialog();

    void showPaidArticleError();

    void finishActivity();
}
