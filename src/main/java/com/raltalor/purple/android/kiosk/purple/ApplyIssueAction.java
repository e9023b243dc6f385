/*
 * Adapts an Rx Action1 so each emitted Shelf is handed to the context's applyIssue, together with
 * the key fixed when the action was created.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

import rx.functions.Action1;

final class ApplyIssueAction implements Action1 {

    private final PurpleKioskContext context;

    private final String key;

    private ApplyIssueAction(final PurpleKioskContext context, final String key) {
        this.context = context;
        this.key = key;
    }

    public static Action1 create(final PurpleKioskContext context, final String key) {
        return new ApplyIssueAction(context, key);
    }

    @Override
    public void call(final Object object) {
        // The raw Action1 receives Object, so an item that is not a Shelf throws
        // ClassCastException here.
        context.applyIssue(key, (Shelf) object);
    }
}
