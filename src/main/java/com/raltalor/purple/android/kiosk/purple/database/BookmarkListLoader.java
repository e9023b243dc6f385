/*
 * Completes one captured Subscription by handing it, together with a List received later, to
 * fillSubscription.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import java.util.List;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.functions.Func1;

/**
 * Holds one Subscription and maps the incoming List onto it through fillSubscription.
 */
final class BookmarkListLoader implements Func1 {

	private final Subscription bookmark;

	private BookmarkListLoader(final Subscription bookmark) {
		this.bookmark = bookmark;
	}

	public static Func1 create(final Subscription bookmark) {
		return new BookmarkListLoader(bookmark);
	}

	@Override
	public Object call(final Object contentValues) {
		// Only the List arrives per call, so a single instance reuses the same Subscription for
		// every list it receives.
		return DatabaseKioskRepository.fillSubscription(bookmark, (List) contentValues);
	}

}
