/*
 * Picks the URL for the subscriptions page and pushes it to the attached KioskSubscriptionsView.
 * Attaching a view starts the load. The URL is chosen on an IO thread and delivered on the main
 * thread through showLoginUrl, and failures go to showLoadError.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions;

import com.raltalor.purple.android.app.AppResourcesManager;
import com.raltalor.purple.android.commons.mvp.BasePresenter;
import com.raltalor.purple.android.kiosk.purple.DynamicResourceResolver;
import com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager;
import com.raltalor.purple.android.kiosk.purple.KioskEnabledFunc;
import com.raltalor.purple.android.kiosk.purple.entitlement.KioskHtmlEntitlementPresenter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscription;

public class KioskHtmlManageSubscriptionsPresenter extends BasePresenter<KioskSubscriptionsView> {
    static final Logger logger = LoggerFactory.getLogger(KioskHtmlManageSubscriptionsPresenter.class);
    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    private final KioskConfigurationManager configurationManager;
    private final AppResourcesManager resourcesManager;

    public KioskHtmlManageSubscriptionsPresenter(KioskConfigurationManager configurationManager, AppResourcesManager resourcesManager) {
        this.configurationManager = configurationManager;
        this.resourcesManager = resourcesManager;
    }

    @Override
    public void attachView(KioskSubscriptionsView view) {
        super.attachView(view);
        this.loadEntitlementPage();
    }

    @Override
    public void detachView() {
        // clear unsubscribes any pending load but keeps the composite usable, so a later
        // attachView can add a new subscription.
        this.subscriptions.clear();
        super.detachView();
    }

    public void refresh() {
        // Throws NullPointerException when no view is attached; otherwise it closes the view
        // rather than reloading the page.
        com.google.common.base.Preconditions.checkNotNull(this.view);
        this.view.close();
    }

    /**
     * Emits the first of: the configured entitlement URL if it passes the filters,
     * the URL resolved from the app resources, or "about:blank".
     */
    public Observable<String> buildLoginUrl() {
        // Observable.just captures the configured URL when buildLoginUrl is called, on the
        // caller's thread, not later on the IO scheduler.
        Observable<String> loginUrlObservable = Observable.just(this.configurationManager.getSubscriptionCustomUiUrl());
        Observable<String> staticUrlObservable = loginUrlObservable.filter(new KioskHtmlEntitlementPresenter.NonBlankFilter()).filter(new KioskEnabledFunc<>(this.configurationManager));
        Observable<String> dynamicUrlObservable = loginUrlObservable.flatMap(new DynamicResourceResolver(this.resourcesManager)).map(KioskHtmlEntitlementPresenter.FileUrlMapper.getInstance());
        Observable<String> defaultUrlObservable = Observable.just("about:blank");
        // concat subscribes to each source only after the previous one completes, and take(1)
        // unsubscribes after the first item. For a blank configured URL the static source is empty
        // and the resolved URL is used. about:blank appears only if resolution also emits nothing.
        return staticUrlObservable.concatWith(dynamicUrlObservable).concatWith(defaultUrlObservable).take(1);
    }

    private void loadEntitlementPage() {
        Subscription subscription = this.buildLoginUrl().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(PresenterStringAction.create(this), PresenterErrorAction.create(this));
        this.subscriptions.add(subscription);
    }

    static void showLoginUrl(KioskHtmlManageSubscriptionsPresenter presenter, String url) {
        // The result can arrive after detachView, in which case it is dropped.
        if (presenter.view != null) {
            logger.debug("Loading entitlement login url {}", url);
            presenter.view.loadUrl(url);
        }
    }

    static void showLoadError(KioskHtmlManageSubscriptionsPresenter presenter, Throwable throwable) {
        logger.warn("Could not load entitlement html: {}", throwable.getMessage(), throwable);
        if (presenter.view != null) {
            presenter.view.showToast("Could not load login page");
        }
    }
}
