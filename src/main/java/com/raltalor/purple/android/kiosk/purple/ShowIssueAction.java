package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Action1;

/**
 * Forwards each emitted Issue to the context's showUpdateDialog. The cast fails on any other type.
 */
final class ShowIssueAction implements Action1 {

    private final PurpleKioskContext context;

    private ShowIssueAction(final PurpleKioskContext context) {
        this.context = context;
    }

    public static Action1 create(final PurpleKioskContext context) {
        return new ShowIssueAction(context);
    }

    @Override
    public void call(final Object object) {
        context.showUpdateDialog((Issue) object);
    }
}
