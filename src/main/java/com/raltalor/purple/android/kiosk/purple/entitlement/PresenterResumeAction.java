package com.raltalor.purple.android.kiosk.purple.entitlement;

import rx.functions.Action0;

/**
 * Holds one presenter and calls EntitlementPresenter.access$11200 with it each time the action
 * runs.
 */
final class PresenterResumeAction implements Action0 {
    private final EntitlementPresenter presenter;

    private PresenterResumeAction(EntitlementPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(EntitlementPresenter presenter) {
        return new PresenterResumeAction(presenter);
    }

    @Override
    public void call() {
        EntitlementPresenter.access$11200(presenter);
    }
}
