package com.raltalor.purple.android.kiosk.entitlement;

/**
 * The situation a login screen is shown in. The login fragments store the mode by ordinal in
 * their arguments, so the order of the constants is part of the saved state.
 */
public enum LoginMode {
    /**
     * Opened by the user, for example from the menu.
     */
    MANUAL_LOGIN,
    /**
     * Shown when the app starts and a login is configured for the start.
     */
    APP_START_LOGIN,
    /**
     * Shown after the server ended the login, so the user can log in again.
     */
    RELOGIN
}
