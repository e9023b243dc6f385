/*
 * Wraps manager.observeIssues in a Func0, so the call happens only when the Func0 is invoked, for
 * instance by Observable.defer, not at construction.
 */
package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Func0;

final class LoadIssuesCallable implements Func0 {

    private final PurpleKioskManager manager;

    private LoadIssuesCallable(final PurpleKioskManager manager) {
        this.manager = manager;
    }

    public static Func0 create(final PurpleKioskManager manager) {
        return new LoadIssuesCallable(manager);
    }

    @Override
    public Object call() {
        return manager.observeIssues();
    }
}
