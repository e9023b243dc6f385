/*
 * Untyped Rx success action that passes each emitted search response, cast to IssueListDto, to the
 * fragment's handleResults. Any other value type throws ClassCastException.
 */
package com.raltalor.purple.android.kiosk.purple.search;

import com.raltalor.purple.android.kiosk.purple.model.network.IssueListDto;

final class SearchNetworkResultCallback implements rx.functions.Action1 {

    private final KioskSearchFragment fragment;

    private SearchNetworkResultCallback(final KioskSearchFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(final KioskSearchFragment fragment) {
        return new SearchNetworkResultCallback(fragment);
    }

    @Override
    public void call(final Object value) {
        fragment.handleResults((IssueListDto) value);
    }
}
