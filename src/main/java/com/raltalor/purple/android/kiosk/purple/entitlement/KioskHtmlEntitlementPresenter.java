/*
 * Drives a login web view. On attach it registers as the view's close listener, a metadata source
 * and a kiosk listener, then resolves a login URL off the main thread and loads it into the view;
 * detach undoes each step. Kiosk sync callbacks switch the view's loading indicator on and off.
 * When the view asks to close, the result depends on the login mode and on whether forced login at
 * app start is enabled, and in RELOGIN mode unavailable issues are removed before the view is
 * dismissed. As a metadata source it reports whether this is a relogin or a plain login.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.content.Context;

import com.raltalor.purple.android.app.AppResourcesManager;
import com.raltalor.purple.android.app.bookmarks.BookmarkManager;
import com.raltalor.purple.android.app.metadata.MetadataManager;
import com.raltalor.purple.android.commons.LoggingObserver;
import com.raltalor.purple.android.commons.mvp.BasePresenter;
import com.raltalor.purple.android.commons.ui.LinkUtils;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.entitlement.LoginMode;
import com.raltalor.purple.android.kiosk.purple.DynamicResourceResolver;
import com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager;
import com.raltalor.purple.android.kiosk.purple.KioskEnabledFunc;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskManager;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class KioskHtmlEntitlementPresenter extends BasePresenter<EntitlementLoginView> implements MetadataManager.MetadataSource, KioskManager.Listener,
        EntitlementLoginView.CloseListener {

    static final Logger log = LoggerFactory.getLogger(KioskHtmlEntitlementPresenter.class);

    /**
     * Holds the URL subscription so detachView can cancel it; clear() leaves the composite usable
     * for the next attach.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private final Context context;
    private final KioskConfigurationManager configurationManager;
    private final AppResourcesManager resourcesManager;
    private final MetadataManager metadataManager;
    private final PurpleKioskManager kioskManager;
    private final KioskPurchasesManager purchasesManager;
    private final IssueContentManager issueContentManager;
    private final BookmarkManager bookmarkManager;
    /**
     * Fixed for the presenter's lifetime; it selects both the metadata value and the close
     * behaviour.
     */
    private final LoginMode loginMode;

    public KioskHtmlEntitlementPresenter(Context context,
                                         KioskConfigurationManager configurationManager,
                                         AppResourcesManager resourcesManager,
                                         MetadataManager metadataManager,
                                         PurpleKioskManager kioskManager,
                                         KioskPurchasesManager purchasesManager,
                                         IssueContentManager issueContentManager,
                                         BookmarkManager bookmarkManager,
                                         LoginMode loginMode) {
        this.context = context;
        this.configurationManager = configurationManager;
        this.resourcesManager = resourcesManager;
        this.metadataManager = metadataManager;
        this.kioskManager = kioskManager;
        this.purchasesManager = purchasesManager;
        this.issueContentManager = issueContentManager;
        this.bookmarkManager = bookmarkManager;
        this.loginMode = loginMode;
    }

    @Override
    public void attachView(EntitlementLoginView view) {
        super.attachView(view);
        view.setCloseListener(this);
        metadataManager.addSource(this);
        kioskManager.addListener(this);
        // Runs after every registration is in place; its subscription is tracked so that detach
        // can cancel it.
        subscribeToLoginUrl();
    }

    @Override
    public void detachView() {
        // Done first, so no URL is delivered once the listeners are being removed.
        subscriptions.clear();
        kioskManager.removeListener(this);
        metadataManager.removeSource(this);
        // The view may already be null; otherwise its close listener is cleared before
        // super.detachView runs.
        if (view != null) {
            view.setCloseListener(null);
        }
        super.detachView();
    }

    @Override
    public Map<String, String> getAll() {
        // Only RELOGIN maps to relogin; APP_START_LOGIN and MANUAL_LOGIN both report login.
        return Collections.singletonMap("entitlement_login_mode",
                loginMode == LoginMode.RELOGIN ? "relogin" : "login");
    }

    @Nullable
    @Override
    public String lookup(String s) {
        // Any key other than entitlement_login_mode yields null.
        return getAll().get(s);
    }

    @Override
    public void onCloseRequested() {
        log.debug("onWebviewRequestedClose");

        boolean forcedLogin = configurationManager.isEntitlementAppStartForcedLoginEnabled();

        // Cases, with a view attached: MANUAL_LOGIN always dismisses. APP_START_LOGIN ignores the
        // request when forced login is on and calls dismissAndContinue when it is off. RELOGIN
        // ignores it when forced login is on; when it is off, unavailable issues are removed and
        // the view is dismissed after removal succeeds or fails.
        switch (loginMode) {
            case MANUAL_LOGIN:
                if (view != null) {
                    view.dismiss();
                }
                break;

            case APP_START_LOGIN:
                // for forced login on start we don't want the webview to be closed
                if (!forcedLogin && view != null) {
                    view.dismissAndContinue();
                }
                break;
            case RELOGIN:
                // Removal runs on the io scheduler and its callbacks run on the main thread. This
                // subscription is not added to subscriptions, so detaching does not cancel it; the
                // callbacks check view for null instead.
                if (!forcedLogin) {
                    kioskManager.removeUnavailableIssues()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(PresenterCloseAction.create(this),
                                    PresenterErrorAction.create(this));
                }
                break;
        }
    }

    /**
     * Called by PresenterCloseAction once removal completes; it dismisses only if a view is still
     * attached.
     */
    static void onIssuesRemoved(KioskHtmlEntitlementPresenter presenter) {
        if (presenter.view != null) {
            presenter.view.dismiss();
        }
    }

    /**
     * A failed removal still dismisses the view; the error is only logged.
     */
    static void onIssueRemovalFailed(KioskHtmlEntitlementPresenter presenter, Throwable e) {
        log.error("Could not delete content: {}", e);
        if (presenter.view != null) {
            presenter.view.dismiss();
        }
    }

    /**
     * The loading indicator follows kiosk sync: on when sync starts, off when it finishes or when
     * onError reports a failure.
     */
    @Override
    public void onSyncStarted() {
        if (view != null) {
            view.setLoading(true);
        }
    }

    @Override
    public void onKioskUnavailable() {
    }

    @Override
    public void onSyncFinished() {
        if (view != null) {
            view.setLoading(false);
        }
    }

    @Override
    public void onKioskChanged(@Nonnull final Shelf shelf) {

    }

    @Override
    public void onCategorySelectionNeeded() {
    }

    /**
     * Any kiosk error only clears the loading indicator; nothing about the error is shown on this
     * view.
     */
    @Override
    public void onError(KioskManager.ErrorType errorType, Exception exception, Shelf shelf) {
        if (view != null) {
            view.setLoading(false);
        }
    }

    public Observable<String> loadLoginUrl() {

        // the url sources are tried in order, the first one that emits a value is loaded;
        // "about:blank" is the last fallback

        Observable<String> urls = Observable.just(configurationManager.getEntitlementCustomUiLoginUrl()); // custom

        // For example, if isHttpUrl rejects the configured value, this stream completes empty and
        // the dynamic resource path is tried next.
        Observable<String> nonEmptyCustomUrl = urls
                .filter(new NonBlankFilter())
                .filter(new KioskEnabledFunc<String>(configurationManager));

        // flatMap may emit no file at all; in that case the stream completes empty and about:blank
        // is used.
        Observable<String> dynamicContentUrl = urls.flatMap(new DynamicResourceResolver(resourcesManager))
                .map(FileUrlMapper.getInstance());

        Observable<String> nothing = Observable.just("about:blank");

        // concatWith subscribes to each source only after the previous one completes, and take(1)
        // unsubscribes at the first value, so later sources never run once one has emitted.
        return nonEmptyCustomUrl.concatWith(dynamicContentUrl).concatWith(nothing).take(1);
    }

    private void subscribeToLoginUrl() {
        // Resolution runs on the io scheduler and the URL is delivered on the main thread, where
        // the view is used.
        Subscription subscription = loadLoginUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoggingObserver<String>() {
                    @Override
                    public void onNext(String url) {
                        showLoginUrl(url);
                    }

                    public void showLoginUrl(String loginUrl) {
                        // The view may have been detached between resolution and delivery; the URL
                        // is then dropped.
                        if (view != null) {
                            log.debug("Loading entitlement login url {}", loginUrl);
                            view.loadUrl(loginUrl);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error from any source ends the whole chain, so about:blank is not
                        // tried; the view shows a fixed message instead.
                        log.warn("Could not load entitlement html: {}", e);
                        if (view != null) {
                            view.showError("Could not load login page");
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    public static class FileUrlMapper implements Func1<File, String> {
        private static final FileUrlMapper INSTANCE = new FileUrlMapper();

        @Override
        public String call(File file) {
            return toFileUrl(file);
        }

        public static FileUrlMapper getInstance() {
            return INSTANCE;
        }

        private FileUrlMapper() {
        }

        public String toFileUrl(File file) {
            return String.format("%s%s", "file://", file.getAbsolutePath());
        }
    }

    /**
     * Passes a string only when LinkUtils.isHttpUrl accepts it; there is no separate check for
     * blank strings.
     */
    public static class NonBlankFilter implements Func1<String, Boolean> {
        @Override
        public Boolean call(String s) {
            return isNotBlank(s);
        }

        public Boolean isNotBlank(String s) {
            return LinkUtils.isHttpUrl(s);
        }
    }
}
