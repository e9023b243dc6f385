package com.raltalor.purple.android.commons;

/**
 * A Service class for notifying listeners about new connectivity events
 */
public interface ConnectivityService {

    boolean isConnected();

    boolean isWifi();

    /**
     * Registered listeners are the ones notified of new connectivity events.
     */
    void addListener(final NetworkListener eventListener);

    boolean removeListener(final NetworkListener eventListener);

}
