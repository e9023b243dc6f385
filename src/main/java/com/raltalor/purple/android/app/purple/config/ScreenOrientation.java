package com.raltalor.purple.android.app.purple.config;

/**
 * The screen orientation of the app, read from the orientation resources ("portrait" or
 * "landscape").
 */
public enum ScreenOrientation {
    PORTRAIT,
    LANDSCAPE
}
