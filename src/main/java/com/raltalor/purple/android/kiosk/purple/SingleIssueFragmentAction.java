/*
 * An Rx next action bound to one single-issue fragment. Each emitted value is cast to Issue and
 * handed, with the fragment, to PurpleSingleIssueKioskFragment.handleIssue. A value of another
 * type fails the cast.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Action1;

final class SingleIssueFragmentAction implements Action1 {

    private final PurpleSingleIssueKioskFragment fragment;

    private SingleIssueFragmentAction(final PurpleSingleIssueKioskFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(final PurpleSingleIssueKioskFragment fragment) {
        return new SingleIssueFragmentAction(fragment);
    }

    @Override
    public void call(final Object issue) {
        PurpleSingleIssueKioskFragment.handleIssue(this.fragment, (Issue) issue);
    }
}
