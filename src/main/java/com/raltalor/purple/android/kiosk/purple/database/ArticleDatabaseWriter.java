package com.raltalor.purple.android.kiosk.purple.database;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Func1;

/**
 * Bound to one repository. Each Publication2 given to call() goes to loadFullChannelPublication together
 * with that repository.
 */
final class ArticleDatabaseWriter implements Func1 {

	private final DatabaseKioskRepository database;

	private ArticleDatabaseWriter(final DatabaseKioskRepository database) {
		this.database = database;
	}

	public static Func1 create(final DatabaseKioskRepository database) {
		return new ArticleDatabaseWriter(database);
	}

	@Override
	public Object call(final Object article) {
		// Input must be a Publication2, and the result is whatever loadFullChannelPublication returns.
		return DatabaseKioskRepository.loadFullChannelPublication(database, (Publication2) article);
	}

}
