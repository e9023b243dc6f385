package com.raltalor.purple.android.kiosk.purple;

/**
 * Defers the click handling of one ClickHandler until run.
 */
final class KioskIssueInfoClickRunnable implements Runnable {

    private final KioskIssueInfoView.ClickHandler owner;

    private KioskIssueInfoClickRunnable(final KioskIssueInfoView.ClickHandler owner) {
        this.owner = owner;
    }

    public static Runnable create(final KioskIssueInfoView.ClickHandler owner) {
        return new KioskIssueInfoClickRunnable(owner);
    }

    @Override
    public void run() {
        KioskIssueInfoView.ClickHandler.handleClick(owner);
    }

}
