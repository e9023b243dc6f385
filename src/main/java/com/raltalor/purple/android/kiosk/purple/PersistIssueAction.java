package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Action1;

/**
 * Removes the content of each emitted Issue through the manager, without an event. Non-Issue
 * items fail the cast.
 */
final class PersistIssueAction implements Action1 {

    private final PurpleKioskManager manager;

    private PersistIssueAction(final PurpleKioskManager manager) {
        this.manager = manager;
    }

    public static Action1 create(final PurpleKioskManager manager) {
        return new PersistIssueAction(manager);
    }

    @Override
    public void call(final Object object) {
        manager.removeIssue((Issue) object, true);
    }
}
