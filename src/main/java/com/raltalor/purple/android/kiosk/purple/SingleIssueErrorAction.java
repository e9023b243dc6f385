/*
 * An Rx error action bound to one single-issue fragment. It passes that fragment and the throwable
 * to PurpleSingleIssueKioskFragment.handleError, so errors are handled by the fragment's own code.
 */
package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Action1;

final class SingleIssueErrorAction implements Action1 {

    private final PurpleSingleIssueKioskFragment fragment;

    private SingleIssueErrorAction(final PurpleSingleIssueKioskFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(final PurpleSingleIssueKioskFragment fragment) {
        return new SingleIssueErrorAction(fragment);
    }

    @Override
    public void call(final Object throwable) {
        PurpleSingleIssueKioskFragment.handleError(this.fragment, (Throwable) throwable);
    }
}
