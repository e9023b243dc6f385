package com.raltalor.purple.android.kiosk.purple.preview;

import java.io.File;

import rx.functions.Func1;

/**
 * Holds no state, so one shared instance serves every caller; each file goes to
 * a file:// URL.
 */
final class FileMapFunc implements Func1<File, String> {

    private static final FileMapFunc INSTANCE = new FileMapFunc();

    public static Func1<File, String> getInstance() {
        return INSTANCE;
    }

    private FileMapFunc() {
    }

    @Override
    public String call(final File file) {
        return String.format("file://%s", file.toString());
    }

}
