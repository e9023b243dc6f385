package com.raltalor.purple.android.commons;

import android.net.ConnectivityManager;

/**
 * The type of the active network, by the {@link ConnectivityManager} type value.
 */
public enum NetworkType {

    TYPE_MOBILE(ConnectivityManager.TYPE_MOBILE),

    TYPE_WIFI(ConnectivityManager.TYPE_WIFI);

    private final int value;

    NetworkType(final int value) {
        this.value = value;
    }

    /**
     * Returns null for a type other than mobile and wifi.
     */
    public static NetworkType fromValue(final int value) {
        for (final NetworkType networkType : values()) {
            if (networkType.value == value) {
                return networkType;
            }
        }
        return null;
    }
}
