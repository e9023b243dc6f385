/*
 * Shared stateless map function that narrows a Publication to an Issue with a plain cast, used in
 * the fragment's single-issue branch just before that issue's subscriptions are listed.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

import rx.functions.Func1;

final class AsPublicationFunc implements Func1<Publication, Issue> {

    private static final AsPublicationFunc INSTANCE = new AsPublicationFunc();

    private AsPublicationFunc() {
    }

    public static Func1<Publication, Issue> getInstance() {
        return INSTANCE;
    }

    @Override
    public Issue call(Publication publication) {
        // A Publication that is not an Issue makes this cast throw ClassCastException, and null
        // passes through unchanged.
        return (Issue) publication;
    }
}
