package com.raltalor.purple.android.kiosk.purple.subscriptions;

import rx.functions.Action1;

/**
 * Forwards each emitted URL string to the presenter's showLoginUrl, for use as an
 * RxJava onNext action.
 */
final class PresenterStringAction implements Action1<String> {

    private final KioskHtmlManageSubscriptionsPresenter presenter;

    private PresenterStringAction(KioskHtmlManageSubscriptionsPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<String> create(KioskHtmlManageSubscriptionsPresenter presenter) {
        return new PresenterStringAction(presenter);
    }

    @Override
    public void call(String urlString) {
        KioskHtmlManageSubscriptionsPresenter.showLoginUrl(presenter, urlString);
    }
}
