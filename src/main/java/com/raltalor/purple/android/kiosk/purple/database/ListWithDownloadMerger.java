package com.raltalor.purple.android.kiosk.purple.database;

import java.util.List;

import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;

import rx.functions.Func2;

/**
 * Holds no state, so one instance is shared. It pairs a List with a PromoContent for
 * createShelf.
 */
final class ListWithDownloadMerger implements Func2 {

	private static final ListWithDownloadMerger instance = new ListWithDownloadMerger();

	private ListWithDownloadMerger() {
	}

	public static Func2 getInstance() {
		return instance;
	}

	@Override
	public Object call(final Object presenters, final Object downloadManager) {
		// The first argument must be a List and the second a PromoContent; reversing them throws
		// ClassCastException.
		return DatabaseKioskRepository.createShelf((List) presenters, (PromoContent) downloadManager);
	}

}
