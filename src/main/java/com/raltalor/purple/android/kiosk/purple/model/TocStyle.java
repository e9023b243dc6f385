/*
 * Names the two table-of-contents styles with their wire text, which StyleTransform parses and
 * writes.
 */
package com.raltalor.purple.android.kiosk.purple.model;

import javax.annotation.Nonnull;

public enum TocStyle {
    SMALL("small"),
    LARGE("large");

    private final String style;

    TocStyle(String style) {
        this.style = style;
    }

    @Nonnull
    public String getStyle() {
        return style;
    }

    @Override
    public String toString() {
        return String.format("TocStyle{mStyle='%s'}", style);
    }

    /**
     * Matches ignoring case, so "Large" gives LARGE. Any other text, including null, throws
     * IllegalArgumentException with the value as its message.
     */
    public static TocStyle fromValue(@Nonnull String value) {
        for (TocStyle tocStyle : TocStyle.values()) {
            if (tocStyle.getStyle().equalsIgnoreCase(value)) {
                return tocStyle;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
