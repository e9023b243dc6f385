package com.raltalor.purple.android.kiosk.purple;

import rx.Observable;
import rx.functions.Func1;

/**
 * Stateless, shared. It turns an error into an empty observable.
 */
final class KioskIssueInfoErrorMapper implements Func1 {

    private static final KioskIssueInfoErrorMapper INSTANCE = new KioskIssueInfoErrorMapper();

    private KioskIssueInfoErrorMapper() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object throwable) {
        return Observable.empty();
    }

}
