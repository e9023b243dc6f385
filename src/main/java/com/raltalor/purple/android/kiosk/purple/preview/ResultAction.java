package com.raltalor.purple.android.kiosk.purple.preview;

import com.raltalor.purple.android.commons.ValueListener;

/**
 * Adapts the fragment to ValueListener; each value goes straight into the fragment's object graph,
 * with no filtering or null check.
 */
final class ResultAction implements ValueListener {

    private final KioskIssuePreviewFragment fragment;

    private ResultAction(KioskIssuePreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static ValueListener create(final KioskIssuePreviewFragment fragment) {
        return new ResultAction(fragment);
    }

    @Override
    public void onValue(final Object value) {

        fragment.a(value);

    }

}
