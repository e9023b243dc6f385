/*
 * Rx Action0 that keeps only the presenter reference, so a chain can trigger onLoggedOut any
 * number of times.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import rx.functions.Action0;

/**
 * Holds one presenter and calls its onLoggedOut on each run.
 */
final class PresenterStopAction implements Action0 {
    private final EntitlementPresenter presenter;

    private PresenterStopAction(EntitlementPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(EntitlementPresenter presenter) {
        return new PresenterStopAction(presenter);
    }

    @Override
    public void call() {
        presenter.onLoggedOut();
    }
}
