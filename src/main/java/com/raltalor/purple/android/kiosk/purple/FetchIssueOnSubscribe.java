/*
 * Defers fetching a Shelf until an Observable built from this OnSubscribe is subscribed. Each
 * subscription passes its own Subscriber, with the Shelf fixed at creation, to the manager's
 * fetchIssue.
 */
package com.raltalor.purple.android.kiosk.purple;

import rx.Subscriber;
import rx.Observable;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

final class FetchIssueOnSubscribe implements Observable.OnSubscribe {

    private final PurpleKioskManager manager;

    private final Shelf issue;

    private FetchIssueOnSubscribe(final PurpleKioskManager manager, final Shelf issue) {
        this.manager = manager;
        this.issue = issue;
    }

    public static Observable.OnSubscribe create(final PurpleKioskManager manager,
                                                final Shelf issue) {
        return new FetchIssueOnSubscribe(manager, issue);
    }

    @Override
    public void call(final Object object) {
        // The cast holds because Observable.create only invokes call with subscribers.
        manager.fetchIssue(issue, (Subscriber) object);
    }
}
