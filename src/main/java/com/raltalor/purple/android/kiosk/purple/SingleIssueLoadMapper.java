/*
 * A shared, stateless Rx mapper that casts each value to Shelf. It returns whatever
 * PurpleSingleIssueKioskFragment.extractIssue takes from it. Input of another type fails the cast.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

final class SingleIssueLoadMapper implements rx.functions.Func1 {
    private static final SingleIssueLoadMapper INSTANCE = new SingleIssueLoadMapper();

    private SingleIssueLoadMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object shelf) {
        return PurpleSingleIssueKioskFragment.extractIssue((Shelf) shelf);
    }
}
