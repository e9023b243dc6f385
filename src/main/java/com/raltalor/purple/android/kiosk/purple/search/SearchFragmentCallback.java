package com.raltalor.purple.android.kiosk.purple.search;

import com.raltalor.purple.android.commons.ValueListener;

/**
 * Adapts a ValueListener to the fragment: every value is injected from the fragment's object
 * graph unchanged, with no cast or filtering.
 */
final class SearchFragmentCallback implements ValueListener {

    private final KioskSearchFragment fragment;

    private SearchFragmentCallback(final KioskSearchFragment fragment) {
        this.fragment = fragment;
    }

    public static ValueListener create(final KioskSearchFragment fragment) {
        return new SearchFragmentCallback(fragment);
    }

    @Override
    public void onValue(final Object value) {
        fragment.a(value);
    }
}
