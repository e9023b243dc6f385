package com.raltalor.purple.android.kiosk.purple.subscriptions;

import rx.functions.Action1;

/**
 * Forwards a stream error to the presenter's showLoadError, for use as the onError action of a
 * subscribe call.
 */
final class PresenterErrorAction implements Action1<Throwable> {

    private final KioskHtmlManageSubscriptionsPresenter presenter;

    private PresenterErrorAction(KioskHtmlManageSubscriptionsPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<Throwable> create(KioskHtmlManageSubscriptionsPresenter presenter) {
        return new PresenterErrorAction(presenter);
    }

    @Override
    public void call(Throwable error) {
        KioskHtmlManageSubscriptionsPresenter.showLoadError(presenter, error);
    }
}
