package com.raltalor.purple.android.content;

/**
 * The state of one version of a {@link ContentPackage} on the device's storage.
 */
public enum ContentPackageState {

    /**
     * The version is not on the device.
     */
    UNAVAILABLE,

    /**
     * Only a part of the version's files is on the device.
     */
    INCOMPLETE,

    /**
     * The version is complete on the device.
     */
    CURRENT,

    /**
     * The version is not on the device, but an older or newer one is.
     */
    OUTDATED,

    /**
     * The download or post-processing of the version failed.
     */
    ERROR
}
