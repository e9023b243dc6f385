/*
 * A deferred Rx factory that captures the purchase manager and an issue list. Each call()
 * delegates to PurchaseManagerImpl.loadIssues and returns its result. No loading happens when the
 * object is created, only when call() runs.
 */
package com.raltalor.purple.android.kiosk.purple;

import java.util.List;

final class IssueListCallable implements rx.functions.Func0 {
    private final PurchaseManagerImpl owner;
    private final List issues;

    private IssueListCallable(final PurchaseManagerImpl owner, final List issues) {
        this.owner = owner;
        this.issues = issues;
    }

    public static rx.functions.Func0 create(final PurchaseManagerImpl owner, final List issues) {
        return new IssueListCallable(owner, issues);
    }

    @Override
    public Object call() {
        return PurchaseManagerImpl.loadIssues(this.owner, this.issues);
    }
}
