/*
 * Rx onNext callback that hands each emitted Shelf, with the two keys captured at creation, to the
 * context's refreshIssue.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

import rx.functions.Action1;

final class RefreshIssueAction implements Action1 {

    private final PurpleKioskContext context;

    private final String key;

    /**
     * Passed after key. Both are Strings, so swapping the two create arguments compiles but
     * changes what refreshIssue receives.
     */
    private final String secondKey;

    private RefreshIssueAction(final PurpleKioskContext context,
                               final String key,
                               final String secondKey) {
        this.context = context;
        this.key = key;
        this.secondKey = secondKey;
    }

    public static Action1 create(final PurpleKioskContext context,
                                 final String key,
                                 final String secondKey) {
        return new RefreshIssueAction(context, key, secondKey);
    }

    @Override
    public void call(final Object object) {
        context.refreshIssue(key, secondKey, (Shelf) object);
    }
}
