package com.raltalor.purple.android.app;

import rx.Completable;

/**
 * Provides a unique id of this device for the lifetime of the application.
 */
public interface DeviceIdManager {

    /**
     * Prepares the manager.
     *
     * @return a completable which completes when the manager is ready
     */
    Completable initialize();

    /**
     * @return the id of this device
     */
    String getDeviceId();

}
