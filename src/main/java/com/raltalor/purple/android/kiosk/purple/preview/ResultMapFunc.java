package com.raltalor.purple.android.kiosk.purple.preview;

import android.support.v4.util.Pair;

import com.raltalor.purple.android.commons.bundle.BundleLoader;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.commons.filesystem.FileContentProvider;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;

/**
 * Holds no state, so one instance is shared by every caller. It maps a FileContentProvider to its
 * ContentBundle, paired with the provider's content directory.
 */
final class ResultMapFunc implements Func1<FileContentProvider, Observable<Pair<ContentBundle, File>>> {

    private static final ResultMapFunc INSTANCE =
            new ResultMapFunc();

    private ResultMapFunc() {
        // hide constructor
    }

    public static Func1<FileContentProvider, Observable<Pair<ContentBundle, File>>> getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable<Pair<ContentBundle, File>> call(final FileContentProvider contentProvider) {

        return BundleLoader.load(contentProvider)
                .zipWith(Observable.just(contentProvider.getContentDirectory()), Pair::create);

    }

}
