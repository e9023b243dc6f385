/*
 * An Rx mapping step that receives a list of issue states. Together with the captured manager and
 * issue list, it returns what PurchaseManagerImpl.buildIssueList builds from them. Input that is
 * not a List fails the cast.
 */
package com.raltalor.purple.android.kiosk.purple;

import java.util.List;

final class IssueListFunc implements rx.functions.Func1 {
    private final PurchaseManagerImpl owner;
    private final List issues;

    private IssueListFunc(final PurchaseManagerImpl owner, final List issues) {
        this.owner = owner;
        this.issues = issues;
    }

    public static rx.functions.Func1 create(final PurchaseManagerImpl owner, final List issues) {
        return new IssueListFunc(owner, issues);
    }

    @Override
    public Object call(final Object issueStates) {
        return PurchaseManagerImpl.buildIssueList(this.owner, this.issues, (List) issueStates);
    }
}
