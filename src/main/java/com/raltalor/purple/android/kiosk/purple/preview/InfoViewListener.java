package com.raltalor.purple.android.kiosk.purple.preview;

import com.raltalor.purple.android.kiosk.purple.KioskIssueInfoView;

/**
 * Keeps the requested visibility so that, when the info view's pending transition reports ready,
 * onInfoViewReady gets the same flag.
 */
final class InfoViewListener implements KioskIssueInfoView.PendingTransitionListener {

    private final KioskIssuePreviewFragment fragment;

    private final boolean visible;

    private InfoViewListener(KioskIssuePreviewFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    public static KioskIssueInfoView.PendingTransitionListener create(final KioskIssuePreviewFragment fragment, final boolean visible) {
        return new InfoViewListener(fragment, visible);
    }

    @Override
    public void onReady() {

        KioskIssuePreviewFragment.onInfoViewReady(fragment, visible);

    }

}
