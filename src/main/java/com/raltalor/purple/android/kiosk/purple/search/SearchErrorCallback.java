/*
 * Untyped Rx error action for a failed search load. It logs the failure and then puts the fragment
 * into its error display.
 */
package com.raltalor.purple.android.kiosk.purple.search;

final class SearchErrorCallback implements rx.functions.Action1 {

    private final KioskSearchFragment fragment;

    private SearchErrorCallback(final KioskSearchFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(final KioskSearchFragment fragment) {
        return new SearchErrorCallback(fragment);
    }

    @Override
    public void call(final Object value) {
        // Only the message is logged, not the stack trace. A value that is not a Throwable fails
        // the cast.
        KioskSearchFragment.logger.warn("Could not load search results: {}", ((Throwable) value).getMessage());
        fragment.showError(false);
    }
}
