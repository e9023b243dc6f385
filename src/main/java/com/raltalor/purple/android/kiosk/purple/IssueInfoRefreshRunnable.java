/*
 * Calls updateUi(false) on the captured view each time it runs, so the refresh can be posted and
 * carried out later.
 */
package com.raltalor.purple.android.kiosk.purple;

final class IssueInfoRefreshRunnable implements Runnable {

    private final KioskIssueInfoView view;

    private IssueInfoRefreshRunnable(final KioskIssueInfoView view) {
        this.view = view;
    }

    public static Runnable create(final KioskIssueInfoView view) {
        return new IssueInfoRefreshRunnable(view);
    }

    @Override
    public void run() {
        view.updateUi(false);
    }

}
