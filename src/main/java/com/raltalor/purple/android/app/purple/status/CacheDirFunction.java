package com.raltalor.purple.android.app.purple.status;

import java.io.File;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It lets only existing resource files (not
 * null) through.
 */
final class CacheDirFunction implements Func1<File, Boolean> {

    private static final CacheDirFunction INSTANCE = new CacheDirFunction();

    private CacheDirFunction() {

    }

    public static Func1<File, Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public Boolean call(File baseDir) {
        return baseDir != null;
    }
}
