/*
 * Provides one shared, stateless Func2 that joins a content bundle and a file into a Pair, for use
 * as a combining function.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import android.support.v4.util.Pair;

import com.raltalor.purple.android.commons.bundle.ContentBundle;

import java.io.File;

import rx.functions.Func2;

final class PairCreateFunc implements Func2<ContentBundle, File, Pair<ContentBundle, File>> {

    private static final PairCreateFunc INSTANCE = new PairCreateFunc();

    private PairCreateFunc() {
        // hide constructor
    }

    public static Func2<ContentBundle, File, Pair<ContentBundle, File>> getInstance() {
        return INSTANCE;
    }

    @Override
    public Pair<ContentBundle, File> call(final ContentBundle bundle, final File toc) {

        // The bundle goes first and the file second, so consumers read them back as first and
        // second.
        return Pair.create(bundle, toc);

    }

}
