package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

import rx.c.b;

/**
 * Holds an IssueContentManager rather than a PurpleKioskManager; each Publication it receives is
 * passed to updateIssue.
 */
final class IssueContentUpdateAction implements b {
    private final IssueContentManager manager;

    private IssueContentUpdateAction(IssueContentManager manager) {
        this.manager = manager;
    }

    public static b create(IssueContentManager manager) {
        return new IssueContentUpdateAction(manager);
    }

    @Override
    public void call(Object o) {
        manager.updateIssue((Publication) o);
    }
}
