/*
 * A shared, stateless Rx mapper that casts each value to Publication2. It returns the result of
 * PurpleSingleIssueKioskFragment.countIssues for that publication. Input of another type fails the
 * cast.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

final class SingleIssueCountMapper implements rx.functions.Func1 {
    private static final SingleIssueCountMapper INSTANCE = new SingleIssueCountMapper();

    private SingleIssueCountMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object publication) {
        return PurpleSingleIssueKioskFragment.countIssues((Publication2) publication);
    }
}
