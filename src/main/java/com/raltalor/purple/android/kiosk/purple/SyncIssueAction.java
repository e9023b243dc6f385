/*
 * Rx onNext callback that passes each emitted Shelf and the captured key to the context's
 * syncIssue; an item of any other type fails the cast.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

import rx.functions.Action1;

final class SyncIssueAction implements Action1 {

    private final PurpleKioskContext context;

    /**
     * Fixed for each action instance, so a different key needs a new action from create.
     */
    private final String key;

    private SyncIssueAction(final PurpleKioskContext context,
                            final String key) {
        this.context = context;
        this.key = key;
    }

    public static Action1 create(final PurpleKioskContext context, final String key) {
        return new SyncIssueAction(context, key);
    }

    @Override
    public void call(final Object object) {
        context.syncIssue(key, (Shelf) object);
    }
}
