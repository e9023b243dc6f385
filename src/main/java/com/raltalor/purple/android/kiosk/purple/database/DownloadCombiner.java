/*
 * Combines two Lists with a PromoContent captured at creation by passing all three to
 * fillPromoContent.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import java.util.List;

import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;

import rx.functions.Func2;

final class DownloadCombiner implements Func2 {

	private final PromoContent download;

	private DownloadCombiner(final PromoContent download) {
		this.download = download;
	}

	public static Func2 create(final PromoContent download) {
		return new DownloadCombiner(download);
	}

	@Override
	public Object call(final Object contentValues, final Object props) {
		// Argument order is kept: the first Object becomes fillPromoContent's first List, and the
		// second its second.
		return DatabaseKioskRepository.fillPromoContent(download, (List) contentValues, (List) props);
	}

}
