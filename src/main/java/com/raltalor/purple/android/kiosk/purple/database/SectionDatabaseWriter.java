/*
 * Lets a stream of PreviewIssue values be mapped through one repository, with the repository fixed
 * by create and the item supplied per call.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

import rx.functions.Func1;

/**
 * Bound to one repository. Each PreviewIssue given to call() is handed to loadFullPreviewIssue.
 */
final class SectionDatabaseWriter implements Func1 {

	private final DatabaseKioskRepository database;

	private SectionDatabaseWriter(final DatabaseKioskRepository database) {
		this.database = database;
	}

	public static Func1 create(final DatabaseKioskRepository database) {
		return new SectionDatabaseWriter(database);
	}

	@Override
	public Object call(final Object section) {
		// Input that is not a PreviewIssue throws ClassCastException before loadFullPreviewIssue
		// runs.
		return DatabaseKioskRepository.loadFullPreviewIssue(database, (PreviewIssue) section);
	}

}
