/*
 * Postpones a deferTransaction call for one repository and mapper until call() is invoked, and
 * repeats it on every invocation.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import rx.functions.Func0;
import rx.functions.Func1;

final class DeferredDatabaseCall implements Func0 {

	private final DatabaseKioskRepository database;

	/**
	 * Passed on unchanged to deferTransaction; create does not invoke it.
	 */
	private final Func1 mapper;

	private DeferredDatabaseCall(final DatabaseKioskRepository database, final Func1 mapper) {
		this.database = database;
		this.mapper = mapper;
	}

	public static Func0 create(final DatabaseKioskRepository database, final Func1 mapper) {
		return new DeferredDatabaseCall(database, mapper);
	}

	@Override
	public Object call() {
		return DatabaseKioskRepository.deferTransaction(database, mapper);
	}

}
