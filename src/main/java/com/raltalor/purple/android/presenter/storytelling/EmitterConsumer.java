package com.raltalor.purple.android.presenter.storytelling;

import rx.Emitter;
import rx.functions.Action1;

/**
 * Hands each emitter to the presenter's emitLogMessages. An argument that is not an rx Emitter
 * throws ClassCastException.
 */
final class EmitterConsumer implements Action1 {
    private final MultiIssueContentPresenterPresenter presenter;

    private EmitterConsumer(MultiIssueContentPresenterPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(MultiIssueContentPresenterPresenter presenter) {
        return new EmitterConsumer(presenter);
    }

    @Override
    public void call(Object emitter) {
        MultiIssueContentPresenterPresenter.emitLogMessages(presenter, (Emitter) emitter);
    }
}
