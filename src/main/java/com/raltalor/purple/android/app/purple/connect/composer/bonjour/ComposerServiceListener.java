package com.raltalor.purple.android.app.purple.connect.composer.bonjour;

import javax.jmdns.ServiceInfo;

/**
 * Receives the Composer services found on the network. It is called on a background thread.
 */
public interface ComposerServiceListener {

    void onServiceFound(ServiceInfo info);
}
