/*
 * Relays network connectivity changes to the page loaded in a PurpleWebView. The page calls
 * hasConnectionStateListeners through the JavaScript interface to switch delivery on or off. While
 * delivery is on, the bridge is registered with the ConnectivityService, and network callbacks and
 * the initial state are packed into a JSON object with state and type fields. That object is
 * posted to the web view for evaluation as a script call. setConnectivityService must run before
 * the page switches delivery on.
 */
package com.raltalor.purple.android.commons.view.webview;

import android.webkit.JavascriptInterface;

import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.NetworkListener;
import com.raltalor.purple.android.commons.NetworkType;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectionStateBridge implements NetworkListener {

    private static final Logger LOG = LoggerFactory.getLogger(ConnectionStateBridge.class);

    final PurpleWebView webView;

    /**
     * Tracks whether the page wants updates; it gates both registration changes and sendState.
     */
    private boolean connected = false;

    private ConnectivityService connectivityService;

    public ConnectionStateBridge(PurpleWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onNetworkChanged(NetworkType networkType) {
        // Network types other than mobile and wifi send nothing.
        if (networkType == NetworkType.TYPE_MOBILE) {
            sendState("ONLINE", "TYPE_3G");
        } else if (networkType == NetworkType.TYPE_WIFI) {
            sendState("ONLINE", "TYPE_WLAN");
        }
    }

    @Override
    public void onNetworkLost() {
        sendState("OFFLINE", null);
    }

    @JavascriptInterface
    public void hasConnectionStateListeners(final boolean value) {
        // Registration changes only on a real transition, so repeated true or false calls from the
        // page do not add or remove the listener twice.
        LOG.debug("AppJavaScriptInterface.hasConnectionStateListeners: {} -> {}", connected, value);
        if (!connected && value) {
            connectivityService.addListener(this);
        } else if (connected && !value) {
            connectivityService.removeListener(this);
        }

        // Set before notifyCurrentState because sendState drops everything while connected is
        // false; every true call resends the current state.
        connected = value;
        if (value) {
            notifyCurrentState();
        }
    }

    public void setConnectivityService(ConnectivityService connectivityService) {
        this.connectivityService = connectivityService;
    }

    public void stopListening() {
        connectivityService.removeListener(this);
    }

    private void notifyCurrentState() {
        // Wifi is checked first, so a connection reported as both wifi and connected is sent as
        // TYPE_WLAN.
        if (connectivityService.isWifi()) {
            sendState("ONLINE", "TYPE_WLAN");
        } else if (connectivityService.isConnected()) {
            sendState("ONLINE", "TYPE_3G");
        } else {
            sendState("OFFLINE", null);
        }
    }

    private void sendState(String state, String type) {
        if (connected) {
            try {
                final JSONObject json = new JSONObject();
                json.put("state", state);
                json.put("type", type);
                // JavaScript interface calls do not arrive on the UI thread, so the JSON is posted
                // to the view rather than evaluated here.
                webView.post(SubscriptionsScriptRunnable.create(this, json));
            } catch (JSONException e) {
                LOG.warn("Error sending issue state state:{} type:{}", state, type, e.getMessage());
            }
        }
    }

    // Runs on the UI thread and passes the connection state to the page's script.
    void notifyConnectionStateChanged(JSONObject json) {
        // The JSON text is inserted as an object literal, for example
        // {"state":"ONLINE","type":"TYPE_WLAN"}. Putting a null type removes the key, so the
        // offline message carries only state.
        webView.evaluateJs(String.format("window.purple.app._notifyConnectionStateChanged(%s);", json));
    }
}
