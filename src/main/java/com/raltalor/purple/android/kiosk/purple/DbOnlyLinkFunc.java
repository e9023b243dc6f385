package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;

import rx.functions.Func1;

/**
 * Binds only a database; each emitted PromoContent row is deleted and the content is emitted again,
 * unlike DbLinkAction.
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
		return KioskSynchronizationStrategy.deleteRowsObservable(database, "promo_contents", KioskSynchronizationStrategy.buildWhereClause("id"), ((PromoContent)value).getId())
				.flatMap(ItemLinkIdFunc.create((PromoContent)value));
	}
}
