/*
 * Lets a stream of PromoContent values be mapped through one repository; the stream supplies the
 * item, and create supplies the repository.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;

import rx.functions.Func1;

/**
 * Bound to one repository. Each PromoContent given to call() is handed to loadFullPromoContent.
 */
final class DownloadDatabaseWriter implements Func1 {

	private final DatabaseKioskRepository database;

	private DownloadDatabaseWriter(final DatabaseKioskRepository database) {
		this.database = database;
	}

	public static Func1 create(final DatabaseKioskRepository database) {
		return new DownloadDatabaseWriter(database);
	}

	@Override
	public Object call(final Object download) {
		// Input that is not a PromoContent throws ClassCastException before loadFullPromoContent
		// runs.
		return DatabaseKioskRepository.loadFullPromoContent(database, (PromoContent) download);
	}

}
