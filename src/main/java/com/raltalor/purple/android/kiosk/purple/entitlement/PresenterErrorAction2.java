package com.raltalor.purple.android.kiosk.purple.entitlement;

import rx.functions.Action1;

/**
 * Hands each emitted Throwable, with the held presenter, to EntitlementPresenter.access$11500;
 * non-Throwable items fail the cast.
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
        EntitlementPresenter.access$11500(presenter, (Throwable) object);
    }
}
