/*
 * Rx onNext callback that passes each emitted Shelf and the captured key to the context's
 * showIssueError. It receives items, not Throwables, unlike the log actions.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

import rx.functions.Action1;

final class ShowIssueErrorAction implements Action1 {

    private final PurpleKioskContext context;

    private final String key;

    private ShowIssueErrorAction(final PurpleKioskContext context, final String key) {
        this.context = context;
        this.key = key;
    }

    public static Action1 create(final PurpleKioskContext context, final String key) {
        return new ShowIssueErrorAction(context, key);
    }

    @Override
    public void call(final Object object) {
        context.showIssueError(key, (Shelf) object);
    }
}
