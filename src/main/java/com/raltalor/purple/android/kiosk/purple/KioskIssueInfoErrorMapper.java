package com.raltalor.purple.android.kiosk.purple;

import rx.Observable;
import rx.functions.Func1;

/**
 * Stateless, shared. It turns an error into an empty observable.
 */
final class KioskIssueInfoErrorMapper implements Func1<Throwable, Object> {

    private static final KioskIssueInfoErrorMapper INSTANCE = new KioskIssueInfoErrorMapper();

    private KioskIssueInfoErrorMapper() {}

    public static Func1<Throwable, Object> getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Throwable throwable) {
        return Observable.empty();
    }

}
