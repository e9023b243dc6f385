/*
 * Runs its steps synchronously and in a fixed order on the calling thread: logout, touching the
 * last-updated time, clearing the purchases cache, then removing unavailable issues.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import rx.functions.Action0;

/**
 * Holds one presenter and runs its logout cleanup each time the action runs.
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
        // Blocks until logout ends; any error is replaced by an empty Observable, so the later
        // steps still run.
        presenter.entitlementManager.logout()
            .onErrorResumeNext(PresenterErrorMapper.getInstance())
            .toBlocking()
            .subscribe();
        presenter.kioskManager.touchLastUpdated();
        presenter.purchasesManager.clearCache();
        // Also blocking; an error completes silently, so subscribe never receives it and the
        // action returns normally.
        presenter.kioskManager.removeUnavailableIssues()
            .onErrorResumeNext(PresenterThrowableMapper.getInstance())
            .toObservable()
            .toBlocking()
            .subscribe();
    }
}
