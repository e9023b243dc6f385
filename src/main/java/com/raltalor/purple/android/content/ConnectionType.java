package com.raltalor.purple.android.content;

/**
 * The kind of network connection a {@link ContentPackage} requires for its download.
 */
public enum ConnectionType {

    /**
     * Any connection will do.
     */
    ANY,

    /**
     * Only a WiFi connection will do.
     */
    WIFI
}
