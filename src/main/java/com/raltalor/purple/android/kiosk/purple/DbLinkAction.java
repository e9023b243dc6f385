package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;

import rx.functions.Action1;

/**
 * Action1 for side effects only: deletes the content bundles and assets of each PromoContent and
 * returns nothing, unlike DbOnlyLinkFunc.
 */
final class DbLinkAction implements Action1 {
	private final SQLiteDatabase database;

	private DbLinkAction(final SQLiteDatabase database) {
		this.database = database;
	}

	public static Action1 create(final SQLiteDatabase database) {
		return new DbLinkAction(database);
	}

	@Override
	public void call(final Object value) {
		KioskSynchronizationStrategy.deleteRows(database, "content_bundles", KioskSynchronizationStrategy.buildWhereClause("promo_content_id"), ((PromoContent)value).getId());
		KioskSynchronizationStrategy.deleteRows(database, "assets", KioskSynchronizationStrategy.buildWhereClause("promo_content_id"), ((PromoContent)value).getId());
	}
}
