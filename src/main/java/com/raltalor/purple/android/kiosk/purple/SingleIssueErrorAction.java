package com.raltalor.purple.android.kiosk.purple;

import rx.c.b;

/**
 * Forwards each throwable to handleError on the captured fragment. The argument must be a
 * Throwable or the cast fails.
 */
final class SingleIssueErrorAction implements b {

    private final PurpleSingleIssueKioskFragment fragment;

    private SingleIssueErrorAction(final PurpleSingleIssueKioskFragment fragment) {
        this.fragment = fragment;
    }

    public static b create(final PurpleSingleIssueKioskFragment fragment) {
        return new SingleIssueErrorAction(fragment);
    }

    @Override
    public void call(final Object throwable) {
        PurpleSingleIssueKioskFragment.handleError(this.fragment, (Throwable) throwable);
    }
}
