package com.raltalor.purple.storytellingengine.android.widget.popup;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Whether a popup keeps its own frame (OFF) or fills its scene, its content scaled to the width.
 */
public enum FullscreenMode {
    OFF,
    FILL_TO_WIDTH;

    /**
     * Null or empty input gives OFF. Other text ("off", "fill_to_width") is upper-cased in the
     * English locale, and an unknown name throws IllegalArgumentException.
     */
    public static FullscreenMode parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return OFF;
        }
        return valueOf(value.toUpperCase(Locale.ENGLISH));
    }
}
