/*
 * Converts CSS-like color strings into packed Android ARGB ints. parseColor tries rgb(), then
 * rgba(), then # hex forms of 8, 6, 4 or 3 digits. Anything else, such as a color name, falls back
 * to Color.parseColor. Empty or unparseable input yields opaque black and a logged warning.
 * parseColorOrNull accepts only the rgb() form and returns null otherwise. Hex forms put alpha
 * last, as #RRGGBBAA and #RGBA.
 */
package com.raltalor.purple.storytellingengine.android.util;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ColorParser {

    private static final Logger logger = LoggerFactory.getLogger(ColorParser.class);

    /**
     * Each component is one to three digits, with optional whitespace around the commas and
     * parentheses; the pattern limits digit count, not value.
     */
    private static final Pattern rgbPattern = Pattern.compile("^rgb\\(\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*\\)$");
    /**
     * Alpha is the fourth component and, like the others, must be a whole number; a fraction such
     * as 0.5 does not match.
     */
    private static final Pattern rgbaPattern = Pattern.compile("^rgba\\(\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*\\)$");
    /**
     * Admits only the four hex lengths that the specific patterns below split into channels, so
     * #12345 skips this branch and goes to Color.parseColor.
     */
    private static final Pattern hexAnyPattern = Pattern.compile("^#([A-Fa-f0-9]{8}|[A-Fa-f0-9]{6}|[A-Fa-f0-9]{4}|[A-Fa-f0-9]{3})$");
    private static final Pattern hex6Pattern = Pattern.compile("^#([A-Fa-f0-9]{2})([A-Fa-f0-9]{2})([A-Fa-f0-9]{2})$");
    private static final Pattern hex3Pattern = Pattern.compile("^#([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])$");
    private static final Pattern hex8Pattern = Pattern.compile("^#([A-Fa-f0-9]{2})([A-Fa-f0-9]{2})([A-Fa-f0-9]{2})([A-Fa-f0-9]{2})$");
    private static final Pattern hex4Pattern = Pattern.compile("^#([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])$");


    private ColorParser() {
    }

    public static int parseColor(@Nullable String colorString) {
        // Returned unchanged when no branch assigns a color, as with empty input or a failed
        // fallback parse.
        int color = Color.BLACK;

        if (TextUtils.isEmpty(colorString)) {
            logger.warn("parseColor with null value");
        } else {
            // All matchers are built up front, but only those reached in the if-chain are ever
            // run.
            Matcher matcherRgb = rgbPattern.matcher(colorString);
            Matcher matcherRgba = rgbaPattern.matcher(colorString);

            Matcher matcherHex8 = hex8Pattern.matcher(colorString);
            Matcher matcherHex6 = hex6Pattern.matcher(colorString);
            Matcher matcherHex4 = hex4Pattern.matcher(colorString);
            Matcher matcherHex3 = hex3Pattern.matcher(colorString);

            if (matcherRgb.matches()) {
                color = parseRgb(matcherRgb);
            } else if (matcherRgba.matches()) {
                color = parseRgba(matcherRgba);
            } else if (hexAnyPattern.matcher(colorString).matches()) {
                // Once hexAnyPattern has matched, exactly one of these four matches because their
                // lengths are mutually exclusive, so color is always assigned.
                if (matcherHex8.matches()) {
                    color = parseHex8(matcherHex8);
                } else if (matcherHex6.matches()) {
                    color = parseHex6(matcherHex6);
                } else if (matcherHex4.matches()) {
                    color = parseHex4(matcherHex4);
                } else if (matcherHex3.matches()) {
                    color = parseHex3(matcherHex3);
                }
            } else {
                // Names like "red" end up here; an unknown name makes Color.parseColor throw,
                // which is logged and leaves black.
                try {
                    color = Color.parseColor(colorString);
                } catch (IllegalArgumentException e) {
                    logger.warn("Could not parse color: {}", colorString, e.getMessage());
                }
            }
        }

        return color;
    }

    @Nullable
    public static Integer parseColorOrNull(@Nullable String colorString) {
        // Only rgb(...) is recognized; hex, rgba, names and empty input all return null.
        Integer color = null;
        if (!TextUtils.isEmpty(colorString)) {
            Matcher matcherRgb = rgbPattern.matcher(colorString);
            if (matcherRgb.matches()) {
                color = parseRgb(matcherRgb);
            }
        }
        return color;
    }

    /**
     * Integer.valueOf cannot fail here because the pattern guarantees one to three digits per
     * group.
     */
    private static int parseRgb(MatchResult matchResult) {
        int red = Integer.valueOf(matchResult.group(1));
        int green = Integer.valueOf(matchResult.group(2));
        int blue = Integer.valueOf(matchResult.group(3));
        return Color.rgb(red, green, blue);
    }

    private static int parseRgba(MatchResult matchResult) {
        int red = Integer.valueOf(matchResult.group(1));
        int green = Integer.valueOf(matchResult.group(2));
        int blue = Integer.valueOf(matchResult.group(3));
        int alpha = Integer.valueOf(matchResult.group(4));
        // Color.argb takes alpha first, so the trailing fourth component moves to the front.
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * #RRGGBBAA order, with group 4 as alpha: #FF000080 gives argb(0x80, 0xFF, 0x00, 0x00), a
     * half-transparent red.
     */
    private static int parseHex8(MatchResult matchResult) {
        return Color.argb(
                Integer.parseInt(matchResult.group(4), 16),
                Integer.parseInt(matchResult.group(1), 16),
                Integer.parseInt(matchResult.group(2), 16),
                Integer.parseInt(matchResult.group(3), 16)
        );
    }

    private static int parseHex6(MatchResult matchResult) {
        return Color.rgb(
                Integer.parseInt(matchResult.group(1), 16),
                Integer.parseInt(matchResult.group(2), 16),
                Integer.parseInt(matchResult.group(3), 16)
        );
    }

    /**
     * Each digit is doubled, so #F008 expands to alpha 0x88, red 0xFF, green 0x00 and blue 0x00.
     */
    private static int parseHex4(MatchResult matchResult) {
        String a = matchResult.group(4);
        String r = matchResult.group(1);
        String g = matchResult.group(2);
        String b = matchResult.group(3);

        return Color.argb(
                Integer.parseInt(String.format("%s%s", a, a), 16),
                Integer.parseInt(String.format("%s%s", r, r), 16),
                Integer.parseInt(String.format("%s%s", g, g), 16),
                Integer.parseInt(String.format("%s%s", b, b), 16)
        );
    }

    /**
     * Digits are doubled and the result is opaque: #abc becomes rgb(0xAA, 0xBB, 0xCC).
     */
    private static int parseHex3(MatchResult matchResult) {
        String r = matchResult.group(1);
        String g = matchResult.group(2);
        String b = matchResult.group(3);

        return Color.rgb(
                Integer.parseInt(String.format("%s%s", r, r), 16),
                Integer.parseInt(String.format("%s%s", g, g), 16),
                Integer.parseInt(String.format("%s%s", b, b), 16)
        );
    }


}
