/*
 * Rx cancellation hook that removes a captured kiosk listener from the presenter's kioskManager.
 * After cancel runs, the kiosk manager no longer calls that listener.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.kiosk.KioskManager;

import rx.functions.Cancellable;

final class MultiIssueClickAction implements Cancellable {

    private final MultiIssueContentPresenterPresenter presenter;
    private final KioskManager.Listener listener;

    private MultiIssueClickAction(final MultiIssueContentPresenterPresenter presenter,
                                  final KioskManager.Listener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    public static Cancellable create(final MultiIssueContentPresenterPresenter presenter,
                           final KioskManager.Listener listener) {
        return new MultiIssueClickAction(presenter, listener);
    }

    @Override
    public void cancel() throws Exception {
        // kioskManager is read from the presenter at cancel time, not at creation.
        this.presenter.kioskManager.removeListener(this.listener);
    }
}
