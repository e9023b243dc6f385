package com.raltalor.purple.android.kiosk.purple;

import android.support.v4.util.Pair;

import rx.functions.Action1;

/**
 * Rx onNext callback that passes each emitted support-library Pair, untyped, to the fragment's
 * showFragmentPair.
 */
final class ShowFragmentPairAction implements Action1 {

    private final PurpleKioskFragment fragment;

    private ShowFragmentPairAction(final PurpleKioskFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(final PurpleKioskFragment fragment) {
        return new ShowFragmentPairAction(fragment);
    }

    @Override
    public void call(final Object object) {
        // Uses android.support.v4.util.Pair, not android.util.Pair, so items of the other class
        // fail this cast.
        fragment.showFragmentPair((Pair) object);
    }
}
