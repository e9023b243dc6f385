/*
 * A WebView that exposes six native bridges to page scripts under fixed names, routes client
 * callbacks through its own wrapping clients, and loads a bundled app script on request. Its
 * lifecycle needs a set order. inject fills the managers, hands them to the bridges and calls
 * initWebView. Attaching to a window registers the bridges. Detaching cancels pending script
 * loads, removes the bridges and stops the storefront and connectivity listeners. Setters let
 * callers swap a manager later and update the bridges that use it.
 */
package com.raltalor.purple.android.commons.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.metadata.MetadataManager;
import com.raltalor.purple.android.commons.AppResources;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.LoggingObserver;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PurpleWebView extends WebView {

    private static final Logger LOG = LoggerFactory.getLogger(PurpleWebView.class);

    /**
     * Filled by member injection during inject; these fields stay package-private so the injection
     * adapter can assign them.
     */
    @Inject
    ActionUrlManager actionUrlManager;
    @Inject
    MetadataManager metadataManager;
    @Inject
    KioskManager kioskManager;
    @Inject
    KioskPurchasesManager kioskPurchasesManager;
    @Inject
    KioskContext kioskContext;
    @Inject
    ConnectivityService connectivityService;

    /**
     * The bridges are built together with the view, before any manager exists, and get their
     * managers only in inject or the setters.
     */
    private final MetadataBridge metadataJsInterface = new MetadataBridge();

    private final WebViewBridge purpleJsInterface = new WebViewBridge(this);

    private final StorefrontJavaScriptInterface storefrontJsInterface = new StorefrontJavaScriptInterface(this);

    private final StoreBridge storeJsInterface = new StoreBridge(this);

    private final ConnectionStateBridge appJsInterface = new ConnectionStateBridge(this);

    /**
     * getContext() already works here because field initializers run after the WebView super
     * constructor returns.
     */
    private final StateBridge stateJsInterface = new StateBridge(getContext());

    /**
     * Once initWebView runs, these wrappers are the clients installed on the WebView, and callers'
     * clients become their delegates.
     */
    private final PurpleWebViewClient webViewClientHandler = new PurpleWebViewClient(this);
    private final PurpleWebChromeClient chromeClientHandler = new PurpleWebChromeClient(this);

    private final ScriptLoader appScriptEvaluator = new ScriptLoader(getContext());

    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    /**
     * Copy-on-write, so listeners can be added or removed while a notification is running.
     */
    private final Set<LifecycleListener> lifecycleListeners = new CopyOnWriteArraySet<>();

    public PurpleWebView(Context context) {
        super(context);
    }

    public PurpleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PurpleWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bridges are added on attach and removed on detach, so a view that is attached again
        // registers them again. The second argument is the global name a page script uses, such as
        // window._store.
        addJavascriptInterface(metadataJsInterface, "_metadata");
        addJavascriptInterface(purpleJsInterface, "_purple");
        addJavascriptInterface(storefrontJsInterface, "_storefront");
        addJavascriptInterface(storeJsInterface, "_store");
        addJavascriptInterface(appJsInterface, "_app");
        addJavascriptInterface(stateJsInterface, "_state");
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels script loads still in flight so their results are not evaluated after the view
        // leaves the window.
        subscriptions.clear();
        removeJavascriptInterface("_purple");
        removeJavascriptInterface("_metadata");
        removeJavascriptInterface("_storefront");
        removeJavascriptInterface("_store");
        removeJavascriptInterface("_app");
        removeJavascriptInterface("_state");
        storefrontJsInterface.unregisterListeners();
        // stopListening calls into the connectivity service, so inject or setConnectivityService
        // must have run before the view detaches.
        appJsInterface.stopListening();
        super.onDetachedFromWindow();
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // The client is not installed on the WebView itself; the wrapper set in initWebView keeps
        // it as a delegate, so a caller's client does not replace the wrapper.
        webViewClientHandler.setDelegate(client);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        chromeClientHandler.setDelegate(client);
    }

    /**
     * Injects the dependencies of this view and initializes it.
     */
    public void inject(@NonNull de.psdev.stabbedandroid.b application) {
        // This call comes first because the lines below read the fields it fills.
        application.a(this);
        metadataJsInterface.setMetadataManager(metadataManager);
        storefrontJsInterface.setKioskManager(kioskManager);
        storefrontJsInterface.setKioskPurchasesManager(kioskPurchasesManager);
        // kioskContext must be non-null here; setKioskContext, by contrast, accepts null.
        storefrontJsInterface.setIssueContentManager(kioskContext.getIssueContentManager());
        storeJsInterface.setPurchasesManager(kioskPurchasesManager);
        appJsInterface.setConnectivityService(connectivityService);
        // Runs last, after every bridge has its manager.
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        // super is used because this class's own overrides only change the delegates.
        super.setWebViewClient(webViewClientHandler);
        super.setWebChromeClient(chromeClientHandler);
        WebSettings settings = getSettings();
        // The bridges and the injected app script work only with JavaScript on.
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(true);
    }

    public void evaluateJs(String script) {
        // evaluateJavascript exists from KitKat on. Older releases run the script by loading a
        // javascript: URL, for example javascript:foo(); either way the result is discarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(script, null);
        } else {
            loadUrl(String.format("javascript:%s", script));
        }
    }

    public ActionUrlManager getActionUrlManager() {
        return actionUrlManager;
    }

    public void setActionUrlManager(@Nullable ActionUrlManager actionUrlManager) {
        this.actionUrlManager = actionUrlManager;
    }

    public void setMetadataManager(@Nullable MetadataManager metadataManager) {
        metadataJsInterface.setMetadataManager(metadataManager);
    }

    public void setKioskManager(@Nullable KioskManager kioskManager) {
        this.kioskManager = kioskManager;
        storefrontJsInterface.setKioskManager(kioskManager);
    }

    public void setKioskPurchasesManager(@Nullable KioskPurchasesManager kioskPurchasesManager) {
        this.kioskPurchasesManager = kioskPurchasesManager;
        storefrontJsInterface.setKioskPurchasesManager(kioskPurchasesManager);
        storeJsInterface.setPurchasesManager(this.kioskPurchasesManager);
    }

    public void setKioskContext(@Nullable KioskContext kioskContext) {
        this.kioskContext = kioskContext;
        // A null context clears the issue content manager on the storefront bridge.
        storefrontJsInterface.setIssueContentManager(this.kioskContext != null ? this.kioskContext.getIssueContentManager() : null);
    }

    public void setConnectivityService(@Nullable ConnectivityService connectivityService) {
        this.connectivityService = connectivityService;
        appJsInterface.setConnectivityService(connectivityService);
    }

    protected void injectAppScript(final WebView view, final String url) {
        // The script is read from a raw resource on the io scheduler and evaluated on the main
        // thread. The subscription is kept so that onDetachedFromWindow can cancel it.
        subscriptions.add(appScriptEvaluator.loadScript(AppResources.raw.purple_app_js_interface)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoggingObserver<String>() {

            @Override
            public void onNext(String script) {
                evaluateJs(script);
            }
        }));
    }

    public void addLifecycleListener(LifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    public void removeLifecycleListener(LifecycleListener listener) {
        lifecycleListeners.remove(listener);
    }

    public void notifyLifecycleListeners() {
        // Iterates over a snapshot, so a listener can remove itself inside onRelease without
        // affecting this loop.
        Set<LifecycleListener> listeners = new HashSet<>(lifecycleListeners);
        for (LifecycleListener listener : listeners) {
            listener.onRelease();
        }
    }

    /**
     * Callback that notifyLifecycleListeners invokes once per registered listener on each call.
     */
    public interface LifecycleListener {

        void onRelease();
    }
}
