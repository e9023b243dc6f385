package com.raltalor.purple.android.app.purple.connect.composer.bonjour;

import com.raltalor.purple.android.app.purple.connect.composer.ComposerConnectFragment;

/**
 * The Bonjour discovery of Composer services as the connect screen sees it.
 */
public interface BonjourConnection {

    /**
     * Starts browsing the network for Composer services.
     */
    void start();

    /**
     * Lets the given fragment listen for the services found.
     */
    void attach(ComposerConnectFragment fragment);

    void addListener(ComposerServiceListener listener);

    void removeListener(ComposerServiceListener listener);
}
