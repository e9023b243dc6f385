package com.raltalor.purple.storytellingengine.android.widget;

import android.text.TextUtils;

/**
 * The metadata of a stage document: the version of the format it was written in and the tool
 * that wrote it.
 */
public class StageHost {

    private String version;

    private String creator;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * Compares the stage's version with the given one, part by part as numbers, so "1.10.0" is
     * newer than "1.2.0" and a missing part counts as 0. A stage without a version counts as
     * version 0. Returns a negative number, zero or a positive number as the stage's version is
     * older than, equal to or newer than the given one.
     */
    public int compareVersion(String otherVersion) {
        final String[] own = TextUtils.isEmpty(version) ? new String[0] : version.split("\\.");
        final String[] other = otherVersion.split("\\.");
        for (int i = 0, n = Math.max(own.length, other.length); i < n; i++) {
            final int ownPart = i < own.length ? parsePart(own[i]) : 0;
            final int otherPart = i < other.length ? parsePart(other[i]) : 0;
            if (ownPart != otherPart) {
                return ownPart < otherPart ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Reads the leading digits of a version part, so "0-beta" gives 0 and "" gives 0.
     */
    private static int parsePart(String part) {
        int value = 0;
        for (int i = 0; i < part.length() && Character.isDigit(part.charAt(i)); i++) {
            value = value * 10 + Character.digit(part.charAt(i), 10);
        }
        return value;
    }
}
