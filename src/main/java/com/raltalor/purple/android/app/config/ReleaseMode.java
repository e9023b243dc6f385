package com.raltalor.purple.android.app.config;

/**
 * The release mode of the app, read from the mode resource ("release" or "test").
 */
public enum ReleaseMode {
    RELEASE,
    TEST
}
