/*
 * Reports whether there is an active connection and whether it is Wi-Fi, and tells registered
 * listeners about connectivity broadcasts. The constructor registers a receiver for the
 * connectivity-change broadcast. Each broadcast reads the active network again: a connected
 * network is passed to every listener with its type, and otherwise each listener is told the
 * network was lost. Listeners are held in a WeakSet, and a listener already present is not added
 * again.
 */
package com.raltalor.purple.android.commons.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.NetworkListener;
import com.raltalor.purple.android.commons.NetworkType;
import com.raltalor.purple.android.commons.WeakSet;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectivityServiceImpl implements ConnectivityService {

    private final static Logger LOG = LoggerFactory.getLogger(ConnectivityServiceImpl.class);

    private final ConnectivityManager connectivityManager;

    private final BroadcastReceiver receiver;

    private final WeakSet<NetworkListener> listeners;

    @Inject
    public ConnectivityServiceImpl(final Context pContext, final ConnectivityManager pConnectivityManager) {
        this.connectivityManager = pConnectivityManager;
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(final Context pContext, final Intent pIntent) {
                onConnectivityChanged(pIntent);
            }

        };

        // The receiver is registered on the application context, so its registration is not tied
        // to the lifetime of the context passed in.
        final Context applicationContext = pContext.getApplicationContext();
        applicationContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        listeners = new WeakSet<NetworkListener>();
    }

    @Override
    public boolean isConnected() {
        final NetworkInfo networkInfo = getActiveNetworkInfo();
        // A null active network info means there is no network, which is reported as not
        // connected.
        return networkInfo != null && isStateConnected(networkInfo);
    }

    @Override
    public boolean isWifi() {
        // isConnected has already ruled out null network info before the private isWifi reads its
        // type.
        return isConnected() && isWifi(getActiveNetworkInfo());
    }

    @Override
    public void addListener(final NetworkListener pListener) {
        // Checking first keeps a listener from being added twice, so it is notified once per
        // broadcast.
        if (!listeners.contains(pListener)) {
            listeners.add(pListener);
        }
    }

    @Override
    public boolean removeListener(final NetworkListener pListener) {
        return listeners.remove(pListener);
    }

    private void onConnectivityChanged(final Intent pIntent) {
        final NetworkInfo networkInfo = getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            // Iterating over a copy lets a listener add or remove listeners from inside its
            // callback without disturbing the loop.
            final Set<NetworkListener> listenersCopy = new HashSet<NetworkListener>(listeners);
            final NetworkType networkType = NetworkType.fromValue(networkInfo.getType());
            for (final NetworkListener listener : listenersCopy) {
                listener.onNetworkChanged(networkType);
            }
        } else {
            for (final NetworkListener listener : new HashSet<NetworkListener>(listeners)) {
                listener.onNetworkLost();
            }
        }
    }

    private NetworkInfo getActiveNetworkInfo() {
        return connectivityManager.getActiveNetworkInfo();
    }

    private boolean isWifi(final NetworkInfo pNetworkInfo) {
        return pNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private boolean isStateConnected(final NetworkInfo pNetworkInfo) {
        return pNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
    }
}
