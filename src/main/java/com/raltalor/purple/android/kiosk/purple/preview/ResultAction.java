package com.raltalor.purple.android.kiosk.purple.preview;

import com.raltalor.purple.android.commons.ValueListener;

/**
 * Adapts the fragment to ValueListener; each value goes straight to fragment.onValue, with no
 * filtering or null check.
 */
final class ResultAction implements ValueListener<Object> {

    private final KioskIssuePreviewFragment fragment;

    private ResultAction(KioskIssuePreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static ValueListener<Object> create(final KioskIssuePreviewFragment fragment) {
        return new ResultAction(fragment);
    }

    @Override
    public void onValue(final Object value) {

        fragment.onValue(value);

    }

}
