package com.raltalor.purple.android.kiosk.purple;

import java.util.concurrent.Callable;

/**
 * Callable rather than Func0, so building the description may throw checked exceptions.
 */
final class KioskIssueInfoCallable implements Callable<Object> {

    private final KioskIssueInfoView view;

    private KioskIssueInfoCallable(final KioskIssueInfoView view) {
        this.view = view;
    }

    public static Callable<Object> create(final KioskIssueInfoView view) {
        return new KioskIssueInfoCallable(view);
    }

    @Override
    public Object call() throws Exception {
        return view.getFormattedDescription().toBlocking().first();
    }

}
