/*
 * Checked exception for kiosk failures; its four constructors pass their message, cause or both
 * straight to Exception.
 */
package com.raltalor.purple.android.kiosk.purple;

public class KioskException extends Exception {

    public KioskException() {
        super();
    }

    public KioskException(String detailMessage) {
        super(detailMessage);
    }

    public KioskException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public KioskException(Throwable throwable) {
        super(throwable);
    }

}
