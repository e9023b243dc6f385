/*
 * View contract for a list of issues, with progress, error and empty states.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

import java.util.List;

public interface MultiIssueContentView {

    void onMultiIssuesLoaded(List<Publication> issues);

    void showProgress();

    void hideProgress();

    void showError();

    void showEmpty();
}
