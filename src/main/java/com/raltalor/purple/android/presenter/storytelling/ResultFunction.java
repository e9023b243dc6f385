/*
 * Maps a Shelf to an observable of the issue whose id equals the presenter's issueId. The lookup
 * result is wrapped with just() and the null filter drops it, so a shelf without that issue gives
 * an empty observable rather than a null item.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.kiosk.purple.KioskPublicationUtils;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

import rx.Observable;
import rx.functions.Func1;

final class ResultFunction implements Func1 {
    private final MultiIssueContentPresenterPresenter presenter;

    private ResultFunction(MultiIssueContentPresenterPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 of(MultiIssueContentPresenterPresenter presenter) {
        return new ResultFunction(presenter);
    }

    @Override
    public Object call(Object shelf) {
        return Observable.just(KioskPublicationUtils.findIssueById((Shelf) shelf, presenter.issueId))
                .filter(com.github.davidmoten.rx.Functions.isNotNull());
    }
}
