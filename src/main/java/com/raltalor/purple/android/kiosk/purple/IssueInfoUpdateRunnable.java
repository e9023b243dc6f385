package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

/**
 * Starts the download of the captured publication through the view's content manager when run,
 * so both are fixed at creation.
 */
final class IssueInfoUpdateRunnable implements Runnable {

    private final KioskIssueInfoView view;

    private final Publication issue;

    private IssueInfoUpdateRunnable(final KioskIssueInfoView view, final Publication issue) {
        this.view = view;
        this.issue = issue;
    }

    public static Runnable create(final KioskIssueInfoView view, final Publication issue) {
        return new IssueInfoUpdateRunnable(view, issue);
    }

    @Override
    public void run() {
        view.issueContentManager.download(issue);
    }

}
