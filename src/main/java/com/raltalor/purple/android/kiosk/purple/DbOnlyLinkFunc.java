package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;

import rx.functions.Func1;

/**
 * Binds only a database; each emitted PromoContent goes to linkPromoContentOnly and the result is
 * returned, unlike DbLinkAction.
 */
final class DbOnlyLinkFunc implements Func1 {
	private final SQLiteDatabase database;

	private DbOnlyLinkFunc(final SQLiteDatabase database) {
		this.database = database;
	}

	public static Func1 create(final SQLiteDatabase database) {
		return new DbOnlyLinkFunc(database);
	}

	@Override
	public Object call(final Object value) {
		return KioskSynchronizationStrategy.linkPromoContentOnly(database, (PromoContent)value);
	}
}
