package com.raltalor.purple.android.kiosk.purple.preview;

import com.raltalor.purple.android.kiosk.purple.KioskIssueInfoView;

/**
 * Keeps the preview availability so that, when the info view's pending transition reports ready,
 * the TOC of the preview (if available) or of the issue is loaded.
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

        fragment.loadToc(visible ? fragment.issue.getPreviewIssue() : fragment.issue, true);

    }

}
