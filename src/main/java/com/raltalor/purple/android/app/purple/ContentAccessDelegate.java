/*
 * Forwards access checks and grants to a ContentAccess that is set later through setAccessChecker.
 * Until one is set, every check emits false and grants do nothing.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.ContentAccess;
import com.raltalor.purple.android.app.ContentAccessCheckDelegate;

import rx.Observable;

/**
 * An "adapter" between a {@link ContentAccessCheckDelegate} and a {@link ContentAccess}.
 */
public class ContentAccessDelegate implements ContentAccessCheckDelegate {

    private ContentAccess checker;

    @Override
    public void setAccessChecker(ContentAccess checker) {
        this.checker = checker;
    }

    @Override
    public Observable<Boolean> checkAccess(String url) {
        // Without a checker, the stream emits a single false and completes, so callers see a
        // denial rather than an empty stream.
        return checker != null ? checker.checkAccess(url) : Observable.just(Boolean.FALSE);
    }

    @Override
    public void grantAccess(String url) {
        if (checker != null) {
            checker.grantAccess(url);
        }
    }
}
