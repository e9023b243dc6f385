package com.raltalor.purple.android.kiosk.purple.database;

import rx.c.f;
import rx.c.g;

/**
 * Captures the repository and mapper at creation. No database work happens until call() runs.
 */
final class DeferredDatabaseCall implements f {

	private final DatabaseKioskRepository database;

	private final g mapper;

	private DeferredDatabaseCall(final DatabaseKioskRepository database, final g mapper) {
		this.database = database;
		this.mapper = mapper;
	}

	public static f create(final DatabaseKioskRepository database, final g mapper) {
		return new DeferredDatabaseCall(database, mapper);
	}

	@Override
	public Object call() {
		// Each call() repeats the work, because no result is cached here.
		return DatabaseKioskRepository.deferDatabaseCall(database, mapper);
	}

}
