package com.raltalor.purple.android.app.purple.connect.composer.bonjour;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;

import com.raltalor.purple.android.app.purple.connect.composer.ComposerConnectFragment;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Nullable;
import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bound service that browses the local network for Composer services over Bonjour and hands each
 * resolved service to its listeners. Browsing starts with {@link #start()} and ends when the
 * service is destroyed.
 */
public class BonjourAndroidServiceImpl extends Service implements BonjourConnection, ServiceListener {

    private static final Logger logger = LoggerFactory.getLogger(BonjourAndroidServiceImpl.class);

    /**
     * The Bonjour type under which a Composer announces its kiosk. The service's "path" property
     * names the kiosk file.
     */
    public static final String SERVICE_TYPE = "_purple-composer._tcp.local.";

    private final IBinder binder = new LocalBinder(this);

    /**
     * A concurrent set, because JmDNS reports services on its own threads.
     */
    private final Set<ComposerServiceListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * JmDNS works on the network, so it is created and closed on this thread only.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Nullable
    private JmDNS jmdns;

    @Nullable
    private WifiManager.MulticastLock multicastLock;

    public static Intent createIntent(final Context context) {
        return new Intent(context, BonjourAndroidServiceImpl.class);
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        executor.execute(this::stopDiscovery);
        executor.shutdown();
        super.onDestroy();
    }

    // BonjourConnection

    @Override
    public void start() {
        executor.execute(this::startDiscovery);
    }

    @Override
    public void attach(final ComposerConnectFragment fragment) {
        fragment.listenForServices(this);
    }

    @Override
    public void addListener(final ComposerServiceListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(final ComposerServiceListener listener) {
        listeners.remove(listener);
    }

    // ServiceListener

    @Override
    public void serviceAdded(final ServiceEvent event) {
        // Address, port and properties arrive with the resolution of the service.
        event.getDNS().requestServiceInfo(event.getType(), event.getName());
    }

    @Override
    public void serviceRemoved(final ServiceEvent event) {
        logger.debug("serviceRemoved[name={}]", event.getName());
    }

    @Override
    public void serviceResolved(final ServiceEvent event) {
        logger.debug("serviceResolved[info={}]", event.getInfo());
        for (ComposerServiceListener listener : listeners) {
            listener.onServiceFound(event.getInfo());
        }
    }

    private void startDiscovery() {
        // A second start keeps the running discovery.
        if (jmdns == null) {
            try {
                jmdns = JmDNS.create();
                // Android drops incoming multicast packets unless a lock is held.
                final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                multicastLock = wifiManager.createMulticastLock(SERVICE_TYPE);
                multicastLock.acquire();
                jmdns.addServiceListener(SERVICE_TYPE, this);
            } catch (IOException e) {
                logger.error("Could not start the Bonjour discovery: {}", e.getMessage(), e);
            }
        }
    }

    private void stopDiscovery() {
        if (jmdns != null) {
            jmdns.removeServiceListener(SERVICE_TYPE, this);
            try {
                jmdns.close();
            } catch (IOException e) {
                logger.warn("Could not stop the Bonjour discovery: {}", e.getMessage(), e);
            }
            jmdns = null;
        }
        if (multicastLock != null) {
            multicastLock.release();
            multicastLock = null;
        }
    }

    /**
     * Binder of a local binding; it hands out the service itself.
     */
    public static class LocalBinder extends Binder {

        private final BonjourConnection service;

        public LocalBinder(final BonjourConnection service) {
            this.service = service;
        }

        public BonjourConnection getService() {
            return service;
        }
    }
}
