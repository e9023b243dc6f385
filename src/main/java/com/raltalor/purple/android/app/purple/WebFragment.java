/*
 * Hosts an in-app browser: a PurpleWebView inside a fragment, with an optional bottom toolbar of
 * back, forward, reload and open-external actions, a tinted progress bar, and error handling that
 * replaces a failed main-frame page with about:blank and shows an error dialog. onViewCreated
 * reads the arguments set by newInstance, builds the WebView, captures webViewState from the fresh
 * view and loads the URL unless saved history restores. onStop saves the WebView into savedState2
 * and destroys it, and onStart rebuilds and restores it from that bundle before clearing it.
 * Closing the error dialog walks history back past the about:blank placeholder to the page before
 * the failure.
 */
package com.raltalor.purple.android.app.purple;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.ActivityNavigator;
import com.raltalor.purple.android.app.FragmentBackStackListener.ActionBarConfig;
import com.raltalor.purple.android.app.metadata.MetadataManager;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.OnDialogFragmentListener;
import com.raltalor.purple.android.commons.StabbedBaseFragment;
import com.raltalor.purple.android.commons.ui.ActivityHelper;
import com.raltalor.purple.android.commons.ui.ColorUtils2;
import com.raltalor.purple.android.commons.ui.LinkUtils;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.commons.view.webview.PurpleWebView;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebFragment extends StabbedBaseFragment implements Toolbar.OnMenuItemClickListener, View.OnKeyListener,
        OnDialogFragmentListener, PurpleWebView.LifecycleListener {

    private static final Logger log = LoggerFactory.getLogger(WebFragment.class);

    /**
     * Keeps navigation inside the WebView for http and file URIs, hands other schemes to the
     * system, and turns main-frame load failures into the error dialog.
     */
    private static class InAppWebViewClient extends WebViewClient {

        private final WebFragment fragment;

        InAppWebViewClient(WebFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // restore state when about:blank is loaded
            if ("about:blank".equals(url)) {
                // Restores the bundle captured from the freshly built WebView in onViewCreated,
                // before any URL was loaded.
                view.restoreState(fragment.webViewState);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the URL itself; false lets it load in
            // place.
            return handleExternalUrl(Uri.parse(url));
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleExternalUrl(request.getUrl());
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            log.debug("onReceivedError[view={}, request={}, error={}]", view, request, error);
            // The SDK check means this overload acts only on Lollipop and newer, while the
            // deprecated one below acts only on older devices, so one failure never opens two
            // dialogs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (request.isForMainFrame()) {
                    showErrorDialog(view, request.getUrl().toString());
                }
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            log.debug("onReceivedError[view={}, errorCode={}, description={}, failingUrl={}]", view, errorCode,
                    description, failingUrl);
            // Older devices give no main-frame flag, so a failure counts only when its URL equals
            // the view's current URL; a failed image, for example, has a different URL and is only
            // logged.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                if (failingUrl.equals(view.getUrl())) {
                    showErrorDialog(view, failingUrl);
                }
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            log.debug("onReceivedError[view={}, request={}, errorResponse={}]", view, request, errorResponse);
            // Only HTTP error responses for the main page, such as a 404 on the page itself, open
            // the dialog; failing subresources are only logged.
            if (request.isForMainFrame()) {
                showErrorDialog(view, request.getUrl().toString());
            }
        }

        private boolean handleExternalUrl(Uri uri) {
            // URIs that LinkUtils classes as http or file stay in the WebView; anything else, for
            // example a tel: link, goes to an ACTION_VIEW intent.
            if (LinkUtils.isHttpUri(uri) || LinkUtils.isFileUri(uri)) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                fragment.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                log.warn("Could not find activity for url: {}", intent, e);
            }
            // true is returned even when no activity handles the intent, so the WebView never
            // tries to load a scheme it cannot show.
            return true;
        }

        private void showErrorDialog(WebView view, String url) {
            // replace the failed page with a blank one
            view.loadUrl("about:blank");
            // The about:blank entry created just above is the marker that navigateBackToUrl later
            // searches history for when the dialog closes.
            BrowserErrorDialogFragment.newInstance(url).show(fragment.getChildFragmentManager(),
                    BrowserErrorDialogFragment.TAG);
        }
    }

    /**
     * Drives the progress bar and page title and shows fullscreen custom views, such as video,
     * over the activity's content view; customView, customViewContainer and customViewCallback are
     * all set together in onShowCustomView and cleared together in onHideCustomView.
     */
    private static class InAppChromeClient extends WebChromeClient {

        private final WebFragment fragment;
        private final String title;
        @Nullable
        private View customView;
        @Nullable
        private FrameLayout customViewContainer;
        private CustomViewCallback customViewCallback;

        InAppChromeClient(WebFragment fragment, String title) {
            this.fragment = fragment;
            this.title = title;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            fragment.progressBar.setProgress(newProgress);
            // At 100 the bar fades to invisible over 1000 ms; any lower value resets alpha to 1,
            // so the next load shows the bar again.
            if (newProgress == 100) {
                // fade out progress bar after load
                ViewCompat.animate(fragment.progressBar).alpha(0.0f).setDuration(1000).start();
            } else {
                fragment.progressBar.setAlpha(1.0f);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String newTitle) {
            super.onReceivedTitle(view, newTitle);
            // use the page title, if no title has been passed
            // explicitly and "about:blank" is not the title
            if (TextUtils.isEmpty(title) && !"about:blank".equals(newTitle) && fragment.isResumed()) {
                // A page title is used only when no explicit title was passed, the title is not
                // about:blank and the fragment is resumed.
                fragment.updateTitle(newTitle);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Removes any custom view already shown, so at most one container is ever attached to
            // the content view.
            onHideCustomView();
            FragmentActivity activity = fragment.getActivity();

            // The container is added to the activity's android.R.id.content view rather than the
            // fragment's layout, so it covers the whole screen on a black background.
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            customViewContainer = new FrameLayout(activity);
            customViewContainer.setLayoutParams(params);
            customViewContainer.setBackgroundResource(android.R.color.black);
            customViewContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT);
            content.addView(customViewContainer, ViewGroup.LayoutParams.MATCH_PARENT);
            content.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            customView = view;
            customViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            // Does nothing when no custom view is showing, which lets onShowCustomView and
            // hideCustomView call it unconditionally.
            if (customView != null) {
                FragmentActivity activity = fragment.getActivity();
                ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
                content.removeView(customViewContainer);
                content.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                customViewContainer = null;
                customView = null;
                // Tells the WebView that its custom view is gone, after the container is detached
                // and the system UI flag restored.
                customViewCallback.onCustomViewHidden();
            }
        }
    }

    public interface BackListener {

        void onBackRequested();
    }

    private static final String ARG_SHOW_TITLE_BAR = "ARG_SHOW_TITLE_BAR";
    private static final String ARG_SHOW_CONTROLS = "ARG_SHOW_CONTROLS";
    private static final String ARG_ALLOW_OPEN_EXTERNAL = "ARG_ALLOW_OPEN_EXTERNAL";
    private static final String ARG_DISABLE_APP_MENU = "ARG_DISABLE_APP_MENU";
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_URL = "url";

    private PurpleWebView webView;
    private Toolbar toolbar;
    private ViewGroup container;
    private ProgressBar progressBar;
    @Inject
    MetadataManager metadataManager;
    @Inject
    KioskContext kioskContext;
    @Inject
    ActionUrlManager actionUrlManager;
    @Inject
    KioskPurchasesManager kioskPurchasesManager;
    @Inject
    KioskManager kioskManager;
    @Inject
    ConnectivityService connectivityService;
    private boolean allowOpenExternal;
    private boolean showTitleBar;
    private boolean showControls;
    private boolean disableAppMenu;
    private BackListener backListener;
    private String title;
    /**
     * Holds WebView state captured in onStop or onSaveState until onStart restores it; while it is
     * non-null, onStop and onSaveState leave it as it is.
     */
    private Bundle savedState2;
    @Nullable
    private InAppChromeClient customViewClient;
    /**
     * Filled from the new WebView in onViewCreated before the first load and read by
     * InAppWebViewClient when an about:blank page finishes loading.
     */
    final Bundle webViewState = new Bundle();

    public static WebFragment newInstance(String url, String title, boolean showTitleBar, boolean showControls,
            boolean allowOpenExternal) {
        return newInstance(url, title, showTitleBar, showControls, allowOpenExternal, false);
    }

    public static WebFragment newInstance(String url, String title, boolean showTitleBar, boolean showControls,
                                          boolean allowOpenExternal, boolean disableAppMenu) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        args.putBoolean(ARG_SHOW_TITLE_BAR, showTitleBar);
        args.putBoolean(ARG_SHOW_CONTROLS, showControls);
        args.putBoolean(ARG_ALLOW_OPEN_EXTERNAL, allowOpenExternal);
        args.putBoolean(ARG_DISABLE_APP_MENU, disableAppMenu);
        // All options travel in the argument bundle, so they are read back in onViewCreated each
        // time the view is rebuilt.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutIds.fragment_web, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnKeyListener(this);
        toolbar = (Toolbar) ViewUtils.findView(view, AppResources.IdIds.toolbar_inapp_browser_bottom);
        container = (ViewGroup) ViewUtils.findView(getView(), AppResources.IdIds.container_inapp_browser);
        progressBar = (ProgressBar) ViewUtils.findView(getView(), AppResources.IdIds.progress_inapp_browser);

        Bundle args = getArguments();
        showTitleBar = args.getBoolean(ARG_SHOW_TITLE_BAR);
        showControls = args.getBoolean(ARG_SHOW_CONTROLS);
        allowOpenExternal = args.getBoolean(ARG_ALLOW_OPEN_EXTERNAL);
        disableAppMenu = args.getBoolean(ARG_DISABLE_APP_MENU);
        String url = args.getString(ARG_URL);
        title = args.getString(ARG_TITLE);

        setupWebView();

        // Captures the state of the WebView while it is still empty, before restoring history or
        // loading a URL.
        webView.saveState(webViewState);
        WebBackForwardList list = webView.restoreState(savedInstanceState);
        // savedInstanceState can hold the WebView state that onSaveInstanceState copied from
        // savedState2; if there is none, or restoring yields no history, the argument URL is
        // loaded instead.
        if (savedInstanceState == null || list == null) {
            webView.loadUrl(url);
        }

        Context context = progressBar.getContext();
        Drawable progressDrawable = progressBar.getProgressDrawable();
        if (progressDrawable != null) {
            // mutate gives this bar its own drawable instance, so the tint does not spread to
            // other views that share the same drawable.
            Drawable mutatedProgressDrawable = progressDrawable.mutate();
            Drawable colorProgressDrawable = ColorUtils2.tintDrawableWithMode(context, mutatedProgressDrawable,
                    AppResources.ColorIds.kiosk_progress_color, PorterDuff.Mode.SRC_IN);
            progressBar.setProgressDrawable(colorProgressDrawable);
        }
        // The bar is updated by the chrome client either way; GONE only hides it when controls are
        // off.
        progressBar.setVisibility(showControls ? View.VISIBLE : View.GONE);

        updateToolbar();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Non-null only after onStop or onSaveState captured the state; the WebView is rebuilt if
        // onStop destroyed it, then restored.
        if (savedState2 != null) {
            if (webView == null) {
                setupWebView();
            }
            webView.restoreState(savedState2);
            // Cleared so that the next onStop or onSaveState takes a fresh capture instead of
            // keeping this one.
            savedState2 = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        if (!showTitleBar) {
            getSupportActionBar().hide();
        }
    }

    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        // Skipped when savedState2 already holds a capture; otherwise the state is saved before
        // the custom view is hidden and the WebView torn down, because a destroyed WebView has
        // nothing left to save.
        if (savedState2 == null) {
            savedState2 = new Bundle();
            webView.saveState(savedState2);
            hideCustomView();
            destroyWebView();
        }
        super.onStop();
    }

    @Override
    protected void onSaveState(Bundle outBundle) {
        // Captures the state without destroying the WebView, and only if no capture is held yet,
        // so an earlier one is never overwritten.
        if (savedState2 == null) {
            savedState2 = new Bundle();
            webView.saveState(savedState2);
        }
    }

    @Override
    protected void onViewDestroy() {
        // destroyWebView does nothing if onStop already destroyed the view, so calling both in
        // turn is harmless.
        hideCustomView();
        destroyWebView();
    }

    private void hideCustomView() {
        if (customViewClient != null) {
            customViewClient.onHideCustomView();
            customViewClient = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the options menu and re-inflates the toolbar menu, so the icon tint and the
        // hidden open-external item are applied again.
        getActivity().invalidateOptionsMenu();
        updateToolbar();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (savedState2 != null) {
            // The WebView state is merged straight into outState, which is why onViewCreated can
            // pass savedInstanceState to restoreState.
            outState.putAll(savedState2);
        }
    }

    @Nullable
    @Override
    public ActionBarConfig getConfig() {
        return new ActionBarConfig(showTitleBar, false, disableAppMenu, title, false, false, true, false);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean processed = true;
        // Only the release of the back key is consumed, and only when the WebView has history to
        // go back to; returning false leaves the event to the host.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                processed = false;
            }
        } else {
            processed = false;
        }
        return processed;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean processed = true;
        int itemId = item.getItemId();
        if (AppResources.IdIds.action_open_external == itemId) {
            String sourceUrl = webView.getUrl();
            // Opens the WebView's current URL, not the originally loaded one, in a custom tab.
            ActivityHelper.openCustomTab(getActivity(), sourceUrl);
        } else if (AppResources.IdIds.action_forward == itemId) {
            webView.goForward();
        } else if (AppResources.IdIds.action_back == itemId) {
            webView.goBack();
        } else if (AppResources.IdIds.action_reload == itemId) {
            webView.reload();
        } else if (android.R.id.home == itemId) {
            goBack();
        } else {
            processed = false;
        }
        return processed;
    }

    @Override
    public void onDialogResult(DialogFragment dialog, @DialogResult int result) {
        // Any result from the error dialog, whatever its value, leads back through history to the
        // page before the failed URL.
        if (dialog instanceof BrowserErrorDialogFragment) {
            navigateBackToUrl(webView, ((BrowserErrorDialogFragment) dialog).getUrl());
        }
    }

    @Override
    public void onRelease() {
        goBack();
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * Leaves the fragment rather than the page history: the back listener decides if one is set,
     * otherwise navigateUp is used.
     */
    public void goBack() {
        boolean hasBackListener = backListener != null;
        if (hasBackListener) {
            backListener.onBackRequested();
        } else {
            navigateUp();
        }
    }

    public void updateTitle(String newTitle) {
        FragmentActivity activity = getActivity();
        // Activities implementing ActivityNavigator get the title on their own toolbar; every
        // other host must be an AppCompatActivity, or the cast in getSupportActionBar fails.
        if (activity instanceof ActivityNavigator) {
            ((ActivityNavigator) activity).setToolbarTitle(newTitle);
        } else {
            getSupportActionBar().setTitle(newTitle);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // A new WebView is built on each call, in onViewCreated and again in onStart after onStop
        // destroyed the previous one.
        webView = new PurpleWebView(getContext());
        container.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The key listener is set on the WebView as well as the root view, so the back key reaches
        // onKey while the WebView has focus.
        webView.setOnKeyListener(this);
        webView.initWebView();
        // Listener registration is undone in destroyWebView before the reference is dropped.
        webView.addLifecycleListener((PurpleWebView.LifecycleListener) this);

        // setup PurpleKit
        webView.setActionUrlManager(actionUrlManager);
        webView.setMetadataManager(metadataManager);
        webView.setKioskPurchasesManager(kioskPurchasesManager);
        webView.setKioskManager(kioskManager);
        webView.setKioskContext(kioskContext);
        webView.setConnectivityService(connectivityService);
        // Kept in a field so hideCustomView can close a fullscreen view before the WebView is
        // destroyed.
        customViewClient = new InAppChromeClient(this, title);
        webView.setWebChromeClient(customViewClient);
        webView.setWebViewClient(new InAppWebViewClient(this));

        WebSettings settings = webView.getSettings();
        // configure settings
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowContentAccess(true);

        // disable multiple windows
        settings.setSupportMultipleWindows(false);

        // configure viewport
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // enable zoom, but hide the on-screen zoom controls
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        // scripts of local pages may not read other files or other origins
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // use compatibility mode for mixed content
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    private void updateToolbar() {
        if (showControls) {
            Menu menu = toolbar.getMenu();
            // Clearing first keeps repeated calls, for example after a configuration change, from
            // adding the menu items twice.
            menu.clear();
            toolbar.inflateMenu(AppResources.MenuIds.menu_inapp_browser);
            toolbar.setVisibility(View.VISIBLE);
            int childCount = menu.size();
            for (int i = 0; i < childCount; i++) {
                MenuItem item = menu.getItem(i);
                Drawable icon = item.getIcon();
                ColorUtils2.tintDrawable(getContext(), icon, AppResources.ColorIds.app_actionbar_icon_color);
            }
            toolbar.setOnMenuItemClickListener(this);
            // The open-external item is hidden rather than removed, and only if the inflated menu
            // contains it.
            if (!allowOpenExternal) {
                MenuItem item = menu.findItem(AppResources.IdIds.action_open_external);
                if (item != null) {
                    item.setVisible(false);
                }
            }
        }
    }

    private void destroyWebView() {
        if (webView != null) {
            // Loading about:blank first stops the current page before the view is detached and
            // destroyed.
            webView.loadUrl("about:blank");
            // Swapping in default clients stops the fragment's clients from receiving callbacks
            // for the blank load during teardown.
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient());
            // The view is detached from its parent before destroy, and setupWebView adds a fresh
            // one to the container later.
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.destroy();
            webView.removeLifecycleListener(this);
            webView = null;
        }
    }

    private ActionBar getSupportActionBar() {
        // Throws ClassCastException when the host activity is not an AppCompatActivity.
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    private void navigateBackToUrl(PurpleWebView webView, String url) {
        WebBackForwardList list = webView.copyBackForwardList();
        // Index 0 means no earlier entry exists, so the fragment itself is left.
        int pos = list.getCurrentIndex();
        if (pos != 0) {
            // walk the history
            for (int i = pos; i > 0; i--) {
                // checkNotNull throws NullPointerException if an entry is missing; the search
                // walks from the current entry down to index 1, and if no about:blank entry is
                // found, nothing happens.
                WebHistoryItem item = com.google.common.base.Preconditions.checkNotNull(list.getItemAtIndex(i));
                // find the last about:blank page
                if (item.getUrl().equals("about:blank")) {
                    // Steps passed to goBackOrForward are relative to the current entry, not to i;
                    // with history A, B, about:blank, current index 2 and failed URL B, i is 2 and
                    // -2 lands on A.
                    if (list.getItemAtIndex(i - 1).getUrl().equals(url)) {
                        // With history B, about:blank and failed URL B there is no page before the
                        // failure, so the fragment is left instead.
                        if (i - 1 == 0) {
                            goBack();
                        } else {
                            webView.goBackOrForward(-2);
                        }
                        break;
                    } else {
                        // The entry before about:blank is not the failed URL, so the WebView steps
                        // back by only one entry.
                        webView.goBackOrForward(-1);
                        break;
                    }
                }
            }
        } else {
            goBack();
        }
    }
}
