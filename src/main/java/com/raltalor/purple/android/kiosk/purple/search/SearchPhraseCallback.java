package com.raltalor.purple.android.kiosk.purple.search;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

/**
 * Rx callback that keeps the search phrase so the resulting Shelf is shown for it; a non-Shelf
 * value fails the cast with ClassCastException.
 */
final class SearchPhraseCallback implements rx.functions.Action1 {

    private final KioskSearchFragment fragment;
    private final String phrase;

    private SearchPhraseCallback(final KioskSearchFragment fragment, final String phrase) {
        this.fragment = fragment;
        this.phrase = phrase;
    }

    public static rx.functions.Action1 create(final KioskSearchFragment fragment, final String phrase) {
        return new SearchPhraseCallback(fragment, phrase);
    }

    @Override
    public void call(final Object result) {
        KioskSearchFragment.showSearchResultsForPhrase(fragment, phrase, (Shelf) result);
    }
}
