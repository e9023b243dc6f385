/*
 * One shared instance without fields turns each publication into an observable that emits its
 * issues in iteration order and then completes. A publication with an empty issue list gives an
 * observable that completes without emitting anything.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.Observable;
import rx.functions.Func1;

/**
 * Stateless, shared. It maps each publication to its issues.
 */
final class KioskFragmentIssueMapper implements Func1<Publication2, Observable<Issue>> {

    private static final KioskFragmentIssueMapper INSTANCE = new KioskFragmentIssueMapper();

    private KioskFragmentIssueMapper() {}

    public static Func1<Publication2, Observable<Issue>> getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable<Issue> call(final Publication2 issue) {
        return Observable.from(issue.getIssues());
    }

}
