package com.raltalor.purple.android.kiosk.purple.database;

import java.util.concurrent.Callable;

import rx.functions.Func1;

/**
 * Captures the repository and mapper. callInTransaction runs only when call() is invoked, and again
 * on every invocation.
 */
final class DeferredReadWithMapper implements Callable {

	private final DatabaseKioskRepository database;

	private final Func1 mapper;

	private DeferredReadWithMapper(final DatabaseKioskRepository database, final Func1 mapper) {
		this.database = database;
		this.mapper = mapper;
	}

	public static Callable create(final DatabaseKioskRepository database, final Func1 mapper) {
		return new DeferredReadWithMapper(database, mapper);
	}

	@Override
	public Object call() throws Exception {
		// Exceptions from the read propagate out of call().
		return DatabaseKioskRepository.callInTransaction(database, mapper);
	}

}
