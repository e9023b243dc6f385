package com.raltalor.purple.android.kiosk.purple;

/**
 * Kind of app, from the app_type resource: a kiosk of publications, or the one issue of a
 * single-issue app.
 */
public enum AppType {
    KIOSK("kiosk"),
    SINGLE_ISSUE("single_issue");

    private final String value;

    AppType(final String value) {
        this.value = value;
    }

    /**
     * Ignores case. Throws IllegalArgumentException for an unknown value.
     */
    public static AppType fromString(final String value) {
        for (AppType appType : AppType.values()) {
            if (appType.value.equalsIgnoreCase(value)) {
                return appType;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
