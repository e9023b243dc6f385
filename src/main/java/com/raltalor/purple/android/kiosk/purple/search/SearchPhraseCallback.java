package com.raltalor.purple.android.kiosk.purple.search;

import android.support.v4.app.Fragment;

import com.raltalor.purple.android.kiosk.purple.KioskPublicationUtils;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

/**
 * Rx callback that keeps the issue id so the issue is looked up in the resulting Shelf and then
 * downloaded or shown; a non-Shelf value fails the cast with ClassCastException.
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
        final Publication content = KioskPublicationUtils.findIssueById((Shelf) result, phrase);
        // When canPurchase holds, the download starts. Otherwise the
        // issue's own fragment is shown.
        if (fragment.purchasesManager.canPurchase(content)) {
            fragment.issueContentManager.download(content);
        } else {
            final Fragment issueFragment = fragment.fragmentFactory.createFragmentForUrl(content.getUniqueId(), false);
            fragment.kioskContext.openFragment(issueFragment);
        }
    }
}
