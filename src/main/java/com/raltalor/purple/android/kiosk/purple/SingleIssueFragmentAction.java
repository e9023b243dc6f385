package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.c.b;

/**
 * Forwards each emitted Issue to handleIssue on the captured fragment. The fragment stays
 * referenced as long as this action does.
 */
final class SingleIssueFragmentAction implements b {

    private final PurpleSingleIssueKioskFragment fragment;

    private SingleIssueFragmentAction(final PurpleSingleIssueKioskFragment fragment) {
        this.fragment = fragment;
    }

    public static b create(final PurpleSingleIssueKioskFragment fragment) {
        return new SingleIssueFragmentAction(fragment);
    }

    @Override
    public void call(final Object issue) {
        PurpleSingleIssueKioskFragment.handleIssue(this.fragment, (Issue) issue);
    }
}
