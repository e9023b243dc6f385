/*
 * Rx onNext callback that forwards each emitted Shelf, with the key captured at creation, to the
 * context's storeIssue.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

import rx.functions.Action1;

final class StoreIssueAction implements Action1 {

    private final PurpleKioskContext context;

    private final String key;

    private StoreIssueAction(final PurpleKioskContext context, final String key) {
        this.context = context;
        this.key = key;
    }

    public static Action1 create(final PurpleKioskContext context, final String key) {
        return new StoreIssueAction(context, key);
    }

    @Override
    public void call(final Object object) {
        // Each emission makes its own storeIssue call, and the key is the same for all of them.
        context.storeIssue(key, (Shelf) object);
    }
}
