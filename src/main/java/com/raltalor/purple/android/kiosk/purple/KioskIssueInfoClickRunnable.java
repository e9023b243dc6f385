package com.raltalor.purple.android.kiosk.purple;

/**
 * Defers the update of the view's issue, started by a click, until run.
 */
final class KioskIssueInfoClickRunnable implements Runnable {

    private final KioskIssueInfoView owner;

    private KioskIssueInfoClickRunnable(final KioskIssueInfoView owner) {
        this.owner = owner;
    }

    public static Runnable create(final KioskIssueInfoView owner) {
        return new KioskIssueInfoClickRunnable(owner);
    }

    @Override
    public void run() {
        owner.issueContentManager.update(owner.issue);
    }

}
