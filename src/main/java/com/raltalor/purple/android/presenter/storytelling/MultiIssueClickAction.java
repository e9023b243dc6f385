package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.kiosk.KioskManager;

import rx.c.e;

/**
 * a() does no click handling itself: it only calls stopObserving with the captured presenter and
 * kiosk listener, so it belongs where that observation should end.
 */
final class MultiIssueClickAction implements e {

    private final MultiIssueContentPresenterPresenter presenter;
    private final KioskManager.ListenerAdapter listener;

    private MultiIssueClickAction(final MultiIssueContentPresenterPresenter presenter,
                                  final KioskManager.ListenerAdapter listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    public static e create(final MultiIssueContentPresenterPresenter presenter,
                           final KioskManager.ListenerAdapter listener) {
        return new MultiIssueClickAction(presenter, listener);
    }

    @Override
    public void a() throws Exception {
        MultiIssueContentPresenterPresenter.stopObserving(this.presenter, this.listener);
    }
}
