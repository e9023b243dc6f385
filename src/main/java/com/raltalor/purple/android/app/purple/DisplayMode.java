/*
 * Display modes, where an absent name means EMBEDDED.
 */
package com.raltalor.purple.android.app.purple;

import android.text.TextUtils;

import java.util.Locale;

import javax.annotation.Nullable;

public enum DisplayMode {
    EMBEDDED, MODAL;

    public static DisplayMode parse(@Nullable final String uppercase) {
        // Other input is upper-cased with the English locale, so modal gives MODAL; an unknown
        // name makes valueOf throw IllegalArgumentException.
        return TextUtils.isEmpty(uppercase) ? EMBEDDED : DisplayMode.valueOf(uppercase.toUpperCase(Locale.ENGLISH));
    }
}
