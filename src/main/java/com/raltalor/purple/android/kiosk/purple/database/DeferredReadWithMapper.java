package com.raltalor.purple.android.kiosk.purple.database;

import java.util.concurrent.Callable;

import rx.c.g;

/**
 * Captures the repository and mapper. readFromDatabase runs only when call() is invoked, and again
 * on every invocation.
 */
final class DeferredReadWithMapper implements Callable {

	private final DatabaseKioskRepository database;

	private final g mapper;

	private DeferredReadWithMapper(final DatabaseKioskRepository database, final g mapper) {
		this.database = database;
		this.mapper = mapper;
	}

	public static Callable create(final DatabaseKioskRepository database, final g mapper) {
		return new DeferredReadWithMapper(database, mapper);
	}

	@Override
	public Object call() throws Exception {
		// Exceptions from the read propagate out of call().
		return DatabaseKioskRepository.readFromDatabase(database, mapper);
	}

}
