package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.commons.ValueListener;

/**
 * Bound to one kiosk fragment. Every value received is injected by that fragment.
 */
final class KioskFragmentResultListener implements ValueListener {

    private final KioskFragment fragment;

    private KioskFragmentResultListener(final KioskFragment fragment) {
        this.fragment = fragment;
    }

    public static ValueListener create(final KioskFragment fragment) {
        return new KioskFragmentResultListener(fragment);
    }

    @Override
    public void onValue(final Object result) {
        fragment.a(result);
    }

}
