package com.raltalor.purple.android.kiosk.purple;

/**
 * Whether the user must still choose a kiosk category.
 */
public enum CategorySelectionStatus {
    NOT_NEEDED,
    NEEDED,
    DONE
}
