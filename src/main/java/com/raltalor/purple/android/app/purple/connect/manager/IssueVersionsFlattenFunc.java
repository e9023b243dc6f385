package com.raltalor.purple.android.app.purple.connect.manager;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

/**
 * Stateless shared function that flattens each publication into
 * PurpleManagerIssueVersionsFragment.publicationIssues.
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
        return PurpleManagerIssueVersionsFragment.publicationIssues((Publication) publication);
    }
}
