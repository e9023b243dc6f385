package com.raltalor.purple.android.app.exceptions;

/**
 * Signals that a runtime permission is needed. It carries the permission to request, the message
 * that explains it to the user and whether to retry when the user denies it.
 */
public class KioskException extends Exception {

    private final String permission;

    private final String displayMessage;

    private final boolean retry;

    public KioskException(String permission, String displayMessage, boolean retry) {
        super(displayMessage);
        this.permission = permission;
        this.displayMessage = displayMessage;
        this.retry = retry;
    }

    public String getPermission() {
        return permission;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public boolean shouldRetry() {
        return retry;
    }

}
