package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Func0;

/**
 * The text is captured at creation, so later changes do not affect a pending load.
 */
final class KioskIssueInfoLoader implements Func0<Object> {

    private final KioskIssueInfoView view;

    private final String text;

    private KioskIssueInfoLoader(final KioskIssueInfoView view, final String text) {
        this.view = view;
        this.text = text;
    }

    public static Func0<Object> create(final KioskIssueInfoView view, final String text) {
        return new KioskIssueInfoLoader(view, text);
    }

    @Override
    public Object call() {
        return KioskIssueInfoView.loadIssueInfo(view, text);
    }

}
