/*
 * Adapts one Publication2 into a function that takes a SQLiteDatabase and returns the result of
 * queryPublicationSubscriptions, so the database handle can be supplied later.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Func1;

final class ArticleDatabaseRead implements Func1 {

	private final Publication2 article;

	private ArticleDatabaseRead(final Publication2 article) {
		this.article = article;
	}

	public static Func1 create(final Publication2 article) {
		return new ArticleDatabaseRead(article);
	}

	@Override
	public Object call(final Object db) {
		// Input that is not a SQLiteDatabase throws ClassCastException before the repository is
		// reached.
		return DatabaseKioskRepository.queryPublicationSubscriptions(article, (SQLiteDatabase) db);
	}

}
