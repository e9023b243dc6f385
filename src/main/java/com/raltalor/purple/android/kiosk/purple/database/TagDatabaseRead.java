package com.raltalor.purple.android.kiosk.purple.database;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Func1;

/**
 * Captures a Publication2 at creation. Each call() reads through queryPublicationThumbnails using the
 * given SQLiteDatabase.
 */
final class TagDatabaseRead implements Func1 {

	private final Publication2 tag;

	private TagDatabaseRead(final Publication2 tag) {
		this.tag = tag;
	}

	public static Func1 create(final Publication2 tag) {
		return new TagDatabaseRead(tag);
	}

	@Override
	public Object call(final Object db) {
		// Non-SQLiteDatabase input throws ClassCastException.
		return DatabaseKioskRepository.queryPublicationThumbnails(tag, (SQLiteDatabase) db);
	}

}
