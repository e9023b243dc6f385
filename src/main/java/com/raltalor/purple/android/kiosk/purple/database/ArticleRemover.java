/*
 * Pairs a Publication2 captured at creation with a SQLiteDatabase supplied later, and returns
 * whatever queryPublicationIssues yields for them.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Func1;

final class ArticleRemover implements Func1 {

	/**
	 * Final, so every call() on one instance queries with the same Publication2 reference.
	 */
	private final Publication2 article;

	private ArticleRemover(final Publication2 article) {
		this.article = article;
	}

	public static Func1 create(final Publication2 article) {
		return new ArticleRemover(article);
	}

	@Override
	public Object call(final Object db) {
		// Non-SQLiteDatabase input throws ClassCastException before queryPublicationIssues
		// runs.
		return DatabaseKioskRepository.queryPublicationIssues(article, (SQLiteDatabase) db);
	}

}
