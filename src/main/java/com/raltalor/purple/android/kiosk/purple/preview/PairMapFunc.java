package com.raltalor.purple.android.kiosk.purple.preview;

import android.support.v4.util.Pair;

import com.raltalor.purple.android.commons.bundle.BundleLoader;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.commons.bundle.Navigation;

import java.io.File;

import rx.functions.Func1;

/**
 * Holds no state, so one instance is shared. It pairs a bundle and its directory with the
 * Navigation found in the bundle.
 */
final class PairMapFunc implements Func1<Pair<ContentBundle, File>, Pair<Pair<ContentBundle, File>, Navigation>> {

    private static final PairMapFunc INSTANCE = new PairMapFunc();

    private PairMapFunc() {
        // hide constructor
    }

    public static Func1<Pair<ContentBundle, File>, Pair<Pair<ContentBundle, File>, Navigation>> getInstance() {
        return INSTANCE;
    }

    @Override
    public Pair<Pair<ContentBundle, File>, Navigation> call(final Pair<ContentBundle, File> tuple) {

        return Pair.create(tuple, BundleLoader.findNavigation(tuple.first));

    }

}
