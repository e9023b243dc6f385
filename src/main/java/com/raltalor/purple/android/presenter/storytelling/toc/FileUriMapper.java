/*
 * Stateless singleton Rx map function that prefixes an object's string form with the file scheme.
 */
package com.raltalor.purple.android.presenter.storytelling.toc;

import rx.functions.Func1;

final class FileUriMapper implements Func1 {

    private static final FileUriMapper INSTANCE = new FileUriMapper();

    static Func1 getInstance() {
        return INSTANCE;
    }

    private FileUriMapper() {

    }

    @Override
    public Object call(final Object o) {
        return String.format("file://%s", o.toString());
    }
}
