package com.raltalor.purple.android.app.purple.status;

import java.io.File;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It maps a base directory through
 * cacheDirectory.
 */
final class CacheDirFunction implements Func1<File, Object> {

    private static final CacheDirFunction INSTANCE = new CacheDirFunction();

    private CacheDirFunction() {

    }

    public static Func1<File, Object> getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(File baseDir) {
        return PurpleAppResourcesManager.cacheDirectory(baseDir);
    }
}
