/*
 * Fragment that shows the subscription management page in a PurpleWebView and acts as the view for
 * KioskHtmlManageSubscriptionsPresenter. The presenter supplies the URL through loadUrl and can
 * ask for a toast or for the screen to close. When the web view reports a release, the fragment
 * calls refresh on the current presenter, which closes the screen by navigating up. The web view
 * reference exists only between setUpView and onViewDestroy, and loadUrl calls that arrive outside
 * that window are ignored.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.raltalor.purple.android.app.FragmentBackStackListener;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.mvp.Presenter;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.commons.view.webview.PurpleWebView;
import com.raltalor.purple.android.kiosk.purple.BasePresenterFragment;

import javax.inject.Inject;
import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KioskHtmlManageSubscriptionsFragment extends BasePresenterFragment implements PurpleWebView.LifecycleListener, KioskSubscriptionsView {
    private static final Logger logger = LoggerFactory.getLogger(KioskHtmlManageSubscriptionsFragment.class);
    @Inject
    Provider<KioskHtmlManageSubscriptionsPresenter> presenterProvider;
    @Inject
    AppMenuManager appMenuManager;
    @Nullable
    private PurpleWebView webView;
    private ViewGroup progressContainer;

    public KioskHtmlManageSubscriptionsFragment() {
    }

    @Override
    @NonNull
    public Presenter getPresenter() {
        // Goes through the injected provider on every call; whether that yields the same presenter
        // each time depends on how the presenter is bound.
        return providePresenter();
    }

    public static KioskHtmlManageSubscriptionsFragment newInstance() {
        KioskHtmlManageSubscriptionsFragment fragment = new KioskHtmlManageSubscriptionsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    public KioskHtmlManageSubscriptionsPresenter providePresenter() {
        return this.presenterProvider.get();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutIds.fragment_kiosk_manage_subscriptions_html, container, false);
    }

    @Override
    protected void setUpView(View view, @Nullable Bundle savedInstanceState) {
        super.setUpView(view, savedInstanceState);
        this.webView = (PurpleWebView) ViewUtils.findView(view, AppResources.IdIds.webview);
        // Registering as a lifecycle listener is what routes the web view's release callback to
        // onRelease.
        this.webView.addLifecycleListener(this);
        this.webView.inject(this);
        this.progressContainer = (ViewGroup) ViewUtils.findView(view, AppResources.IdIds.container_progress);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the subscriptions menu entry is selected again when the user
        // comes back to this screen.
        this.appMenuManager.selectItem("purple://kiosk/subscriptions/open");
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }

    @Override
    protected void onViewDestroy() {
        if (this.webView != null) {
            this.webView.removeLifecycleListener(this);
            // Dropping the reference turns later loadUrl calls into no-ops instead of touching a
            // destroyed view.
            this.webView = null;
        }

    }

    @Override
    public void loadUrl(String url) {
        if (this.webView != null) {
            this.webView.loadUrl(url);
        }

    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void close() {
        this.navigateUp();
    }

    @Override
    @Nullable
    public FragmentBackStackListener.ActionBarConfig getConfig() {
        return new FragmentBackStackListener.ActionBarConfig(true, false, false, this.getString(AppResources.StringIds.subscriptions), false, false, true, false);
    }

    /**
     * The cast requires the current presenter to be a KioskHtmlManageSubscriptionsPresenter. Its
     * refresh needs an attached view and closes this fragment.
     */
    @Override
    public void onRelease() {
        ((KioskHtmlManageSubscriptionsPresenter) this.getCurrentPresenter()).refresh();
    }
}
