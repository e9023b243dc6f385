/*
 * Completes one captured PreviewIssue by handing it two Lists, which arrive together later, to
 * fillPreviewIssue.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import java.util.List;

import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

import rx.functions.Func2;

final class SectionCombiner implements Func2 {

	private final PreviewIssue section;

	private SectionCombiner(final PreviewIssue section) {
		this.section = section;
	}

	public static Func2 create(final PreviewIssue section) {
		return new SectionCombiner(section);
	}

	/**
	 * Argument order is kept: the first Object becomes fillPreviewIssue's first List and the
	 * second its second; a non-List throws ClassCastException.
	 */
	@Override
	public Object call(final Object contentValues, final Object props) {
		// A null argument passes the cast unchanged, so fillPreviewIssue receives it as
		// null.
		return DatabaseKioskRepository.fillPreviewIssue(section, (List) contentValues, (List) props);
	}

}
