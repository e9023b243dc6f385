/*
 * Holds a repository and two functions so that deferQuery runs only when call() is invoked, and
 * afresh each time.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import rx.functions.Func0;
import rx.functions.Func1;

final class DeferredDatabaseCallWithMapper implements Func0 {

	private final DatabaseKioskRepository database;

	private final Func1 mapper;

	private final Func1 mapper2;

	private DeferredDatabaseCallWithMapper(final DatabaseKioskRepository database, final Func1 mapper, final Func1 mapper2) {
		this.database = database;
		this.mapper = mapper;
		this.mapper2 = mapper2;
	}

	public static Func0 create(final DatabaseKioskRepository database, final Func1 mapper,
			final Func1 mapper2) {
		return new DeferredDatabaseCallWithMapper(database, mapper, mapper2);
	}

	@Override
	public Object call() {
		// Argument order matters: mapper goes before mapper2, matching the order given to create.
		return DatabaseKioskRepository.deferQuery(database, mapper, mapper2);
	}

}
