/*
 * Event signalling new kiosk content, holding a string value that the no-argument constructor
 * leaves empty.
 */
package com.raltalor.purple.android.kiosk.purple;

public class KioskNewContentEvent {

    private final String value;

    public KioskNewContentEvent() {
        this("");
    }

    public KioskNewContentEvent(String string) {
        this.value = string;
    }

}
