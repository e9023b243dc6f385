package com.raltalor.purple.storytellingengine.android.widget;

import android.text.TextUtils;

import java.util.Locale;

/**
 * How a widget's view is sized: by its own frame, or filling its parent.
 */
public enum LayoutMode {
    ABSOLUTE,
    MATCH_PARENT;

    /**
     * Null or empty input gives ABSOLUTE. Other text ("absolute", "match_parent") is upper-cased
     * in the English locale, and an unknown name throws IllegalArgumentException.
     */
    public static LayoutMode parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return ABSOLUTE;
        }
        return valueOf(value.toUpperCase(Locale.ENGLISH));
    }
}
