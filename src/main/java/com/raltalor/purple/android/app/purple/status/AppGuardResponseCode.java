package com.raltalor.purple.android.app.purple.status;

/**
 * The app guard states of the client application. AppGuardResponse parcels a code by its ordinal,
 * so the order of the constants must stay the same on both ends.
 */
public enum AppGuardResponseCode {
    OK,
    FORBIDDEN,
    UPDATE_REQUIRED,
    LOCALE_CHANGED,
    OFFLINE,
    UNKNOWN
}
