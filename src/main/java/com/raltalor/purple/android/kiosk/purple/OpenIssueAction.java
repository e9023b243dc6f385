/*
 * Rx onNext callback that opens each emitted Issue through the context, using the Uri and Activity
 * captured when the action was created.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Activity;
import android.net.Uri;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Action1;

final class OpenIssueAction implements Action1 {

    private final PurpleKioskContext context;

    private final Uri uri;

    /**
     * The Activity stays referenced for as long as this action object is reachable.
     */
    private final Activity activity;

    private OpenIssueAction(final PurpleKioskContext context,
                            final Uri uri,
                            final Activity activity) {
        this.context = context;
        this.uri = uri;
        this.activity = activity;
    }

    public static Action1 create(final PurpleKioskContext context,
                                 final Uri uri,
                                 final Activity activity) {
        return new OpenIssueAction(context, uri, activity);
    }

    @Override
    public void call(final Object object) {
        // Only the Issue changes from item to item; the Uri and Activity are the same for every
        // emission.
        context.openIssue(uri, activity, (Issue) object);
    }
}
