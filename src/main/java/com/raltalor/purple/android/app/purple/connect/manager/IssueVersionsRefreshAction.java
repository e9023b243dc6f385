package com.raltalor.purple.android.app.purple.connect.manager;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

/**
 * Stateless shared action that links every issue of each publication it receives back to that
 * publication, by reference and by id.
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
        // link every issue back to the publication containing it
        for (Issue publicationIssue : ((Publication2) publication).getIssues()) {
            publicationIssue.setPublication((Publication2) publication);
            publicationIssue.setPublicationId(((Publication2) publication).getId());
        }
    }
}
