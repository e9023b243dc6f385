/*
 * Binds one Publication2 at creation and, on each call(), runs queryTocSettings against whatever
 * SQLiteDatabase is passed in.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Func1;

final class ArticleLoader implements Func1 {

	private final Publication2 article;

	private ArticleLoader(final Publication2 article) {
		this.article = article;
	}

	public static Func1 create(final Publication2 article) {
		return new ArticleLoader(article);
	}

	@Override
	public Object call(final Object db) {
		// The result comes back as a plain Object, so callers must cast it to use its type.
		return DatabaseKioskRepository.queryTocSettings(article, (SQLiteDatabase) db);
	}

}
