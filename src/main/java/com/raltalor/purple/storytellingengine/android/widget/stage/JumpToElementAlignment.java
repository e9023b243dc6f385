/*
 * Lists nine alignments, each pairing a vertical TOP, CENTER or BOTTOM with a horizontal LEFT,
 * CENTER or RIGHT, and parses a text value into one of them.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum JumpToElementAlignment {

    TOP_LEFT,

    TOP_CENTER,

    TOP_RIGHT,

    CENTER_LEFT,

    CENTER_CENTER,

    CENTER_RIGHT,

    BOTTOM_LEFT,

    BOTTOM_CENTER,

    BOTTOM_RIGHT;

    public static final String ALIGN = "align";

    private static final Logger logger = LoggerFactory.getLogger(JumpToElementAlignment.class);

    @NonNull
    public static JumpToElementAlignment parse(@Nullable final String value) {
        JumpToElementAlignment result = TOP_CENTER;
        if (!TextUtils.isEmpty(value)) {
            try {
                result = valueOf(StringUtils.upperCase(value, Locale.ENGLISH));
            } catch (final IllegalArgumentException ex) {
                logger.warn("Could not parse align query param: {}", ex.getMessage());
            }
        }
        return result;
    }

}
