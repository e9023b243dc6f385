package com.raltalor.purple.android.kiosk.purple.entitlement;

import rx.functions.Action1;

/**
 * Calls the held presenter's onLoggedOut for each emitted Throwable, which is otherwise ignored.
 */
final class PresenterErrorAction2 implements Action1 {
    private final EntitlementPresenter presenter;

    private PresenterErrorAction2(EntitlementPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(EntitlementPresenter presenter) {
        return new PresenterErrorAction2(presenter);
    }

    @Override
    public void call(Object object) {
        presenter.onLoggedOut();
    }
}
