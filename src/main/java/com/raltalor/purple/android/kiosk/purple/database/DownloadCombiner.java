package com.raltalor.purple.android.kiosk.purple.database;

import java.util.List;

import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;

import rx.c.h;

/**
 * Merges two Lists, contentValues first and props second, into the bound PromoContent.
 */
final class DownloadCombiner implements h {

	private final PromoContent download;

	private DownloadCombiner(final PromoContent download) {
		this.download = download;
	}

	public static h create(final PromoContent download) {
		return new DownloadCombiner(download);
	}

	@Override
	public Object call(final Object contentValues, final Object props) {
		// Order matters, and both arguments must be Lists or a cast throws.
		return DatabaseKioskRepository.combineValuesToDownload(download, (List) contentValues, (List) props);
	}

}
