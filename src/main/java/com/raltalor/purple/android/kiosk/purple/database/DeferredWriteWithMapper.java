/*
 * Captures a repository and two functions and runs queryList with them each time call() is
 * invoked, as a Callable rather than an Rx function.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import java.util.concurrent.Callable;

import rx.functions.Func1;

final class DeferredWriteWithMapper implements Callable {

	private final DatabaseKioskRepository database;

	private final Func1 mapper;

	private final Func1 mapper2;

	private DeferredWriteWithMapper(final DatabaseKioskRepository database, final Func1 mapper, final Func1 mapper2) {
		this.database = database;
		this.mapper = mapper;
		this.mapper2 = mapper2;
	}

	/**
	 * Nothing is queried here; mapper and mapper2 reach queryList in the order passed.
	 */
	public static Callable create(final DatabaseKioskRepository database, final Func1 mapper, final Func1 mapper2) {
		return new DeferredWriteWithMapper(database, mapper, mapper2);
	}

	@Override
	public Object call() throws Exception {
		// Any exception from queryList propagates to the caller of call().
		return DatabaseKioskRepository.queryList(database, mapper, mapper2);
	}

}
