package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

import rx.functions.Action1;

/**
 * Holds an IssueContentManager rather than a PurpleKioskManager; each Publication it receives is
 * passed to update.
 */
final class IssueContentUpdateAction implements Action1 {
    private final IssueContentManager manager;

    private IssueContentUpdateAction(IssueContentManager manager) {
        this.manager = manager;
    }

    public static Action1 create(IssueContentManager manager) {
        return new IssueContentUpdateAction(manager);
    }

    @Override
    public void call(Object o) {
        manager.update((Publication) o);
    }
}
