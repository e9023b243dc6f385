package com.raltalor.purple.android.kiosk.purple.subscriptions;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.Observable;
import rx.functions.Func1;

/**
 * Emits every subscription of the issue's publication in list order. A null publication makes this throw
 * NullPointerException.
 */
final class IssueListFunc implements Func1<Issue, Observable<Subscription>> {

    private static final IssueListFunc INSTANCE = new IssueListFunc();

    private IssueListFunc() {
    }

    public static Func1<Issue, Observable<Subscription>> getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable<Subscription> call(Issue issue) {
        return Observable.from(issue.getPublication().getSubscriptions());
    }
}
