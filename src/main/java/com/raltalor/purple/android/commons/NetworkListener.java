package com.raltalor.purple.android.commons;

/**
 * Listener for network changes.
 */
public interface NetworkListener {

    /**
     * The network state was changed.
     *
     * @param networkType the new network type
     */
    void onNetworkChanged(NetworkType networkType);

    /**
     * The network was lost.
     */
    void onNetworkLost();

}
