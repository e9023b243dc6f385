/*
 * Shows the entitlement login as a web page inside a PurpleWebView and exposes it to its presenter
 * as an EntitlementLoginView. The fragment adds KioskHtmlEntitlementModule to its graph and
 * receives injected managers and a presenter provider. setUpView then wires the web view: it turns
 * JavaScript alerts into native dialogs whose button and dismiss listeners receive the page's
 * JsResult, and it restores saved web view state. The presenter drives the screen through loadUrl,
 * showError, setLoading and the dismiss methods. onViewDestroy drops the dialog and web view, so
 * loadUrl and onSaveState become no-ops afterwards.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.FragmentBackStackListener;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.metadata.MetadataManager;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.mvp.Presenter;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.commons.view.webview.PurpleWebView;
import com.raltalor.purple.android.kiosk.entitlement.LoginMode;
import com.raltalor.purple.android.kiosk.purple.BasePresenterFragment;
import com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager;

import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KioskHtmlEntitlementLoginFragment extends BasePresenterFragment implements PurpleWebView.LifecycleListener, EntitlementLoginView {
    @Inject
    ActionUrlManager actionUrlManager;
    /**
     * May be null; onRelease forwards to it only when set.
     */
    private EntitlementLoginView.CloseListener listener;

    @Inject
    MetadataManager metadataManager;
    @Inject
    KioskConfigurationManager configurationManager;

    @Inject
    Provider<KioskHtmlEntitlementPresenter> presenterProvider;
    @Inject
    AppMenuManager menuManager;

    /**
     * Null before setUpView and after onViewDestroy; loadUrl and onSaveState check for that.
     */
    @Nullable
    private PurpleWebView webView;
    private ViewGroup progressContainer;

    /**
     * Kept so onViewDestroy can dismiss a still-open alert; each new alert replaces it.
     */
    @Nullable
    AlertDialog dialog;

    private static final Logger LOGGER = LoggerFactory.getLogger(KioskHtmlEntitlementLoginFragment.class);

    /**
     * Stores the mode as its ordinal under "loginMode", the key getLoginMode reads back; a
     * constant with ordinal n is restored as values()[n].
     */
    public static KioskHtmlEntitlementLoginFragment newInstance(LoginMode loginMode) {
        KioskHtmlEntitlementLoginFragment fragment = new KioskHtmlEntitlementLoginFragment();
        Bundle args = new Bundle();
        args.putInt("loginMode", loginMode.ordinal());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each call asks the provider anew, and the presenter's provides binding is not a singleton,
     * so each call runs KioskHtmlEntitlementModule.providePresenter.
     */
    @NonNull
    public KioskHtmlEntitlementPresenter getHtmlPresenter() {
        return presenterProvider.get();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(AppResources.LayoutIds.fragment_kiosk_html_entitlement, container, false);
    }

    @Override
    public void setUpView(View view, @Nullable Bundle savedInstanceState) {
        super.setUpView(view, savedInstanceState);
        webView = (PurpleWebView) ViewUtils.findView(view, AppResources.IdIds.webview);
        webView.addLifecycleListener(this);
        // JavaScript alerts of the login page are shown as native dialogs
        webView.setWebChromeClient(new WebChromeClient() {

            // Returning true tells the WebView this client handles the alert, so the page waits
            // until the JsResult handed to the two listeners is confirmed or cancelled.
            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                        .setTitle(AppResources.StringIds.hint)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, HtmlLoginJsDialogClickListener.create(KioskHtmlEntitlementLoginFragment.this, result))
                        .setOnDismissListener(LoginDialogDismissListener.create(KioskHtmlEntitlementLoginFragment.this, result));
                dialog = builder.show();
                return true;
            }
        });
        webView.inject(this);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        webView.setActionUrlManager(actionUrlManager);
        webView.setMetadataManager(metadataManager);
        // Pairs with onSaveState, which writes the web view state into the saved-state Bundle.
        webView.restoreState(savedInstanceState);
        // setLoading uses this field, so it relies on setUpView having run.
        progressContainer = (ViewGroup) ViewUtils.findView(view, AppResources.IdIds.container_progress);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks the login entry as the current menu item each time the fragment starts.
        menuManager.selectItem("purple://kiosk/entitlement/login/open");
    }

    @Override
    protected void onSaveState(Bundle outState) {
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    @Override
    protected void onViewDestroy() {
        // Dismissing here keeps an alert from outliving the view it was shown for.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (webView != null) {
            // Removing the listener stops onRelease from being called for this fragment once its
            // view is gone.
            webView.removeLifecycleListener(this);
            webView = null;
        }
    }

    @Override
    protected List<Object> getModules() {
        List<Object> fragmentModules = super.getModules();
        // Appends this fragment's module so the graph gains the KioskHtmlEntitlementPresenter
        // binding that presenterProvider needs.
        return MiscUtils.appendItems(fragmentModules, new KioskHtmlEntitlementModule(this));
    }

    @NonNull
    @Override
    public Presenter getPresenter() {
        return getHtmlPresenter();
    }

    @Nullable
    @Override
    public FragmentBackStackListener.ActionBarConfig getConfig() {
        // The first configuration is used only when both start login and forced login are enabled;
        // with start login on and forced login off, for example, the second one is returned.
        final boolean entitlementMandatory = configurationManager.isEntitlementAppStartLoginEnabled();
        final boolean entitlementCantBeSkipped = configurationManager.isEntitlementAppStartForcedLoginEnabled();
        if (entitlementMandatory && entitlementCantBeSkipped) {
            return new FragmentBackStackListener.ActionBarConfig(false, false, true, null, true, false, false, false);
        } else {
            return new FragmentBackStackListener.ActionBarConfig(true, false, false, null, true, false, true, false);
        }
    }

    @Override
    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void showError(String errorMessage) {
        LOGGER.debug("showError[errorMessage={}]", errorMessage);
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setLoading(boolean loading) {
        // INVISIBLE rather than GONE keeps the container's space in the layout while it is hidden.
        progressContainer.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setCloseListener(@Nullable EntitlementLoginView.CloseListener closeListener) {
        listener = closeListener;
    }

    @Override
    public void dismiss() {
        final FragmentManager fragmentManager = getFragmentManager();
        // Pops the top back stack entry of this fragment's manager.
        fragmentManager.popBackStack();
    }

    @Override
    public void dismissAndContinue() {
        // Only a parent fragment implementing EntitlementListener is told; with any other parent,
        // or none, nothing happens.
        final Fragment fragment = getParentFragment();

        if (fragment instanceof EntitlementListener) {
            ((EntitlementListener) fragment).onEntitlementChanged();
        }
    }

    @Override
    public void onRelease() {
        // Called through the web view lifecycle listener registered in setUpView; it forwards a
        // close request only if a listener is set.
        if (listener != null) {
            listener.onCloseRequested();
        }
    }

    public LoginMode getLoginMode() {
        // Mirrors newInstance: a missing key gives MANUAL_LOGIN and an out-of-range ordinal
        // throws.
        return LoginMode.values()[getArguments().getInt("loginMode", LoginMode.MANUAL_LOGIN.ordinal())];
    }
}
