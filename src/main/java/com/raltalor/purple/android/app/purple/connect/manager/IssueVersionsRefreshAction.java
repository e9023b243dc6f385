package com.raltalor.purple.android.app.purple.connect.manager;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

/**
 * Stateless shared action that passes each publication it receives to
 * PurpleManagerIssueVersionsFragment.refreshPublication.
 */
final class IssueVersionsRefreshAction implements rx.functions.Action1 {

    private static final IssueVersionsRefreshAction INSTANCE = new IssueVersionsRefreshAction();

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    private IssueVersionsRefreshAction() {
        super();
    }

    @Override
    public void call(Object publication) {
        PurpleManagerIssueVersionsFragment.refreshPublication((Publication) publication);
    }
}
