/*
 * Rx onNext callback that hands each emitted Shelf, with the two keys captured at creation, to the
 * context's updateIssue.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

import rx.functions.Action1;

final class UpdateIssueAction implements Action1 {

    private final PurpleKioskContext context;

    private final String key;

    /**
     * Passed to updateIssue after key. Both are Strings, so swapping the create arguments compiles
     * but changes which value updateIssue gets in each position.
     */
    private final String secondKey;

    private UpdateIssueAction(final PurpleKioskContext context,
                              final String key,
                              final String secondKey) {
        this.context = context;
        this.key = key;
        this.secondKey = secondKey;
    }

    public static Action1 create(final PurpleKioskContext context,
                                 final String key,
                                 final String secondKey) {
        return new UpdateIssueAction(context, key, secondKey);
    }

    @Override
    public void call(final Object object) {
        context.updateIssue(key, secondKey, (Shelf) object);
    }
}
