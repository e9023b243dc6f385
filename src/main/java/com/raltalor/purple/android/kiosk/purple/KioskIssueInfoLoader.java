/*
 * When called, builds a URL string from the captured text with the view's URL builder.
 * Observable.just takes the finished value, so the builder runs inside call, and any exception it
 * throws leaves call instead of reaching subscribers as onError.
 */
package com.raltalor.purple.android.kiosk.purple;

import rx.Observable;
import rx.functions.Func0;

final class KioskIssueInfoLoader implements Func0<Observable<String>> {

    private final KioskIssueInfoView view;

    private final String text;

    private KioskIssueInfoLoader(final KioskIssueInfoView view, final String text) {
        this.view = view;
        this.text = text;
    }

    public static Func0<Observable<String>> create(final KioskIssueInfoView view, final String text) {
        return new KioskIssueInfoLoader(view, text);
    }

    @Override
    public Observable<String> call() {
        return Observable.just(view.urlBuilder.createUriBuilder(text).build().toString());
    }

}
