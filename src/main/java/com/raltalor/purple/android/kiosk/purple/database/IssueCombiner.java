/*
 * Gathers four Lists and a TocSettings, produced by separate loads, and completes the captured
 * Publication2 with them in one fillPublication call.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import java.util.List;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;
import com.raltalor.purple.android.kiosk.purple.model.entity.TocSettings;

import rx.functions.Func5;

/**
 * Binds one Publication2 and merges five separately loaded results into it through
 * fillPublication.
 */
final class IssueCombiner implements Func5 {

	private final Publication2 issue;

	private IssueCombiner(final Publication2 issue) {
		this.issue = issue;
	}

	public static Func5 create(final Publication2 issue) {
		return new IssueCombiner(issue);
	}

	@Override
	public Object call(final Object contentValues, final Object props,
			final Object downloads, final Object tagRefs, final Object settings) {
		// Position decides meaning: arguments one to four must be Lists and the fifth a
		// TocSettings, or ClassCastException is thrown.
		return DatabaseKioskRepository.fillPublication(issue, (List) contentValues, (List) props,
				(List) downloads, (List) tagRefs, (TocSettings) settings);
	}

}
