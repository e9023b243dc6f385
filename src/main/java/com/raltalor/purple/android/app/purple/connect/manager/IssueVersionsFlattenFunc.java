package com.raltalor.purple.android.app.purple.connect.manager;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.Observable;

/**
 * Stateless shared function that flattens each publication into an observable of its issues.
 */
final class IssueVersionsFlattenFunc implements rx.functions.Func1 {

    private static final IssueVersionsFlattenFunc INSTANCE = new IssueVersionsFlattenFunc();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    private IssueVersionsFlattenFunc() {
        super();
    }

    @Override
    public Object call(Object publication) {
        return Observable.from(((Publication2) publication).getIssues());
    }
}
