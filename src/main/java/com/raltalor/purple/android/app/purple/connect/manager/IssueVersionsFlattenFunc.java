package com.raltalor.purple.android.app.purple.connect.manager;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

/**
 * Stateless shared function that flattens each publication into
 * PurpleManagerIssueVersionsFragment.publicationIssues.
 */
final class IssueVersionsFlattenFunc implements rx.c.g {

    private static final IssueVersionsFlattenFunc INSTANCE = new IssueVersionsFlattenFunc();

    public static rx.c.g getInstance() {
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
