package com.raltalor.purple.android.kiosk.purple;

/**
 * Wraps the error that stopped a kiosk synchronization.
 */
public class KioskSynchronizationException extends KioskException {

    public KioskSynchronizationException(Throwable throwable) {
        super(throwable);
    }
}
