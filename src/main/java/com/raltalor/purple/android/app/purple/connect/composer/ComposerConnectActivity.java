/*
 * Shows the screen for connecting to a composer over Wi‑Fi and keeps BonjourAndroidServiceImpl
 * bound while the screen is visible. onCreate finishes at once when configuration disables the
 * feature. Otherwise it picks the connect or no-connection fragment by whether the network is
 * Wi‑Fi, and later network callbacks swap them through updateFragment. The service is bound in
 * onStart and unbound in onStop; when it connects, it is started and attached to the connect
 * fragment if that fragment fills the container. The network listener is registered only between
 * onResume and onPause.
 */
package com.raltalor.purple.android.app.purple.connect.composer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.app.purple.PurpleBaseActivity;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.app.purple.connect.composer.bonjour.BonjourAndroidServiceImpl;
import com.raltalor.purple.android.app.purple.connect.composer.bonjour.BonjourConnection;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.NetworkListener;
import com.raltalor.purple.android.commons.NetworkType;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.content.ContentManager;

import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The activity is its own ServiceConnection and NetworkListener, so the same instance is passed to
 * bind/unbind and to addListener/removeListener.
 */
public class ComposerConnectActivity extends PurpleBaseActivity implements ServiceConnection, NetworkListener {
    private static final Logger logger = LoggerFactory.getLogger(ComposerConnectActivity.class);

    @Inject
    ConnectivityService connectivityService;

    @Inject
    AppConfigurationManager configurationManager;

    @Inject
    ContentManager contentManager;

    @Nullable
    private BonjourConnection bonjourService;

    /**
     * True only after bindService succeeded and until unbindBonjourService runs; it tracks the
     * binding, not whether onServiceConnected has fired.
     */
    private boolean bonjourBound;

    public static Intent createIntent(final Context context) {
        return new Intent(context, ComposerConnectActivity.class);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Calling finish inside onCreate sends Android straight to onDestroy, so onStart and
        // onResume never run and no binding or listener is set up.
        if (!configurationManager.isComposerConnectEnabled()) {
            // don't launch activity if feature is disabled
            finish();
        } else {

            applyScreenOrientation();

            if (!skipLifecycle) {

                setContentView(AppResources.LayoutIds.activity_composer_connect);

                // A fragment is chosen only on a first creation. On recreation the container keeps
                // the fragment the fragment manager restores, and updateFragment adjusts it once a
                // network callback arrives.
                if (isFirstCreation(savedInstanceState)) {
                    if (connectivityService.isWifi()) {
                        showConnectFragment();
                    } else {
                        showNoConnectionFragment();
                    }
                }

                setToolbarTitleRes(AppResources.StringIds.composer_connect_title);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (!skipLifecycle) {
            // Binding in onStart and unbinding in onStop pairs each bind with one unbind, so a
            // stopped activity holds no connection to the service.
            bindBonjourService();
        }
    }

    @Override
    protected void onStop() {

        if (!skipLifecycle) {
            unbindBonjourService();
        }

        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!skipLifecycle) {
            // Registration pairs with removal in onPause, so network changes swap fragments only
            // while the activity is in the foreground.
            connectivityService.addListener(this);
        }
    }

    @Override
    protected void onPause() {

        if (!skipLifecycle) {
            connectivityService.removeListener(this);
        }

        super.onPause();
    }

    @Override
    protected List<Object> getModules() {
        // add module for dependency injection
        return MiscUtils.appendItem(super.getModules(), new ComposerConnectActivityModule());
    }

    // ServiceConnection

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder service) {
        logger.debug("onServiceConnected[name={}, service={}]", name, service);
        // Only a LocalBinder from BonjourAndroidServiceImpl is accepted; any other binder leaves
        // bonjourService null.
        if (service instanceof BonjourAndroidServiceImpl.LocalBinder) {
            bonjourService = ((BonjourAndroidServiceImpl.LocalBinder) service).getService();
            bonjourService.start();
            // Attachment happens once here, and only if the container holds a
            // ComposerConnectFragment at that moment; while the no-connection fragment is showing,
            // nothing is attached.
            attachBonjourToFragment();
        }
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
        logger.debug("onServiceDisconnected[name={}]", name);
        // getBonjourService returns null from here on, while the binding stays until onStop unbinds it.
        bonjourService = null;
    }

    @Override
    public void onNetworkChanged(final NetworkType networkType) {
        updateFragment();
    }

    @Override
    public void onNetworkLost() {
        updateFragment();
    }

    // Public methods

    @Nullable
    public BonjourConnection getBonjourService() {
        return bonjourService;
    }

    public void updateFragment() {
        // Example: a switch from Wi‑Fi to mobile data shows a new ComposerNoConnectionFragment.
        // Going back to Wi‑Fi finds no connect fragment and shows one. A change from one Wi‑Fi
        // network to another keeps the existing connect fragment.
        if (connectivityService.isWifi()) {
            if (findConnectFragment() == null) {
                showConnectFragment();
            }
        } else {
            // Off Wi‑Fi, the no-connection fragment is replaced on every callback, even when one
            // is already showing.
            showNoConnectionFragment();
        }
    }

    // Fragment handling

    private void showNoConnectionFragment() {
        replaceFragment(ComposerNoConnectionFragment.newInstance());
    }

    private void showConnectFragment() {
        replaceFragment(ComposerConnectFragment.newInstance());
    }

    // Bonjour / ZeroConf

    private void bindBonjourService() {
        final Intent i = BonjourAndroidServiceImpl.createIntent(this);
        // The service is bound through the application context, so unbinding must go through that
        // same context. BIND_AUTO_CREATE creates the service if it is not already running.
        bonjourBound = getApplicationContext().bindService(i, this, Context.BIND_AUTO_CREATE);
        if (!bonjourBound) {
            // On failure bonjourBound stays false, so onStop skips unbinding and getBonjourService
            // keeps returning null.
            Toast.makeText(this, AppResources.StringIds.bonjour_service_bind_error, Toast.LENGTH_LONG).show();
        }
    }

    private void unbindBonjourService() {
        // Unbinds whenever bindService succeeded, whether or not the service has connected.
        if (bonjourBound) {
            getApplicationContext().unbindService(this);
            bonjourBound = false;
        }
    }

    private void attachBonjourToFragment() {
        final ComposerConnectFragment composerConnectFragment = findConnectFragment();
        if (composerConnectFragment != null && bonjourService != null) {
            bonjourService.attach(composerConnectFragment);
        }
    }

    @Nullable
    private ComposerConnectFragment findConnectFragment() {
        // Only the fragment occupying the container view is checked; instanceof also yields false
        // when the container is empty.
        final Fragment fragment = getSupportFragmentManager().findFragmentById(AppResources.IdIds.container);
        if (fragment instanceof ComposerConnectFragment) {
            return (ComposerConnectFragment) fragment;
        }
        return null;
    }
}
