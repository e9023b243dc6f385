package com.raltalor.purple.android.kiosk.purple.database;

import rx.c.f;
import rx.c.g;

/**
 * Carries two mappers and passes them on in constructor order, mapper before mapper2.
 */
final class DeferredDatabaseCallWithMapper implements f {

	private final DatabaseKioskRepository database;

	private final g mapper;

	private final g mapper2;

	private DeferredDatabaseCallWithMapper(final DatabaseKioskRepository database, final g mapper, final g mapper2) {
		this.database = database;
		this.mapper = mapper;
		this.mapper2 = mapper2;
	}

	public static f create(final DatabaseKioskRepository database, final g mapper,
			final g mapper2) {
		return new DeferredDatabaseCallWithMapper(database, mapper, mapper2);
	}

	@Override
	public Object call() {
		// Each call() repeats the database work, because nothing is cached between invocations.
		return DatabaseKioskRepository.deferDatabaseCallWithMappers(database, mapper, mapper2);
	}

}
