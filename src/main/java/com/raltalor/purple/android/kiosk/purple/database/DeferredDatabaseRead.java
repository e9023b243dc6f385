/*
 * Delays loadShelf on one repository until call() is invoked; each invocation calls it again
 * rather than reusing an earlier result.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import rx.functions.Func0;

final class DeferredDatabaseRead implements Func0 {

	private final DatabaseKioskRepository database;

	private DeferredDatabaseRead(final DatabaseKioskRepository database) {
		this.database = database;
	}

	public static Func0 create(final DatabaseKioskRepository database) {
		return new DeferredDatabaseRead(database);
	}

	@Override
	public Object call() {
		return DatabaseKioskRepository.loadShelf(database);
	}

}
