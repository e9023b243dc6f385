/*
 * Completes one captured Issue by passing it, four Lists and a PreviewIssue together to fillIssue.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import java.util.List;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

import rx.functions.Func5;

final class PageCombiner implements Func5 {

	private final Issue page;

	private PageCombiner(final Issue page) {
		this.page = page;
	}

	public static Func5 create(final Issue page) {
		return new PageCombiner(page);
	}

	@Override
	public Object call(final Object contentValues, final Object props,
			final Object downloads, final Object tagRefs, final Object previewIssue) {
		// The first four arguments are cast to List and the fifth to PreviewIssue, so the order of
		// the sources must match.
		return DatabaseKioskRepository.fillIssue(page, (List) contentValues, (List) props,
				(List) downloads, (List) tagRefs, (PreviewIssue) previewIssue);
	}

}
