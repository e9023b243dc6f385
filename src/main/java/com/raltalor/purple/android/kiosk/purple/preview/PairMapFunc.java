package com.raltalor.purple.android.kiosk.purple.preview;

import android.support.v4.util.Pair;

import com.raltalor.purple.android.commons.bundle.Navigation;

import java.io.File;

import rx.functions.Func1;

/**
 * Holds no state, so one instance is shared. It turns a pair of files into a file and the
 * Navigation parsed from them.
 */
final class PairMapFunc implements Func1<Pair<File, File>, Pair<File, Navigation>> {

    private static final PairMapFunc INSTANCE = new PairMapFunc();

    private PairMapFunc() {
        // hide constructor
    }

    public static Func1<Pair<File, File>, Pair<File, Navigation>> getInstance() {
        return INSTANCE;
    }

    @Override
    public Pair<File, Navigation> call(final Pair<File, File> tuple) {

        return KioskIssuePreviewFragment.parseNavigation(tuple);

    }

}
