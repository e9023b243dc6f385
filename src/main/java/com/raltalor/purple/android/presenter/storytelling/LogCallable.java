/*
 * On each call returns a new Observable whose source is an EmitterConsumer for the presenter, so
 * each subscription registers its own kiosk listener. Emitted shelves are buffered until the
 * subscriber requests them.
 */
package com.raltalor.purple.android.presenter.storytelling;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func0;

final class LogCallable implements Func0 {
    private final MultiIssueContentPresenterPresenter presenter;

    private LogCallable(MultiIssueContentPresenterPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func0 of(MultiIssueContentPresenterPresenter presenter) {
        return new LogCallable(presenter);
    }

    @Override
    public Object call() {
        return Observable.create(EmitterConsumer.of(presenter), Emitter.BackpressureMode.BUFFER);
    }
}
