/*
 * Converts color strings in rgb(), rgba() and hex forms to packed ARGB ints, and adjusts colors by
 * scaling brightness, replacing alpha or tinting drawables from color resources. parseColorString
 * picks a parser by prefix. Any input it does not recognise, null included, gives 0 and logs a
 * warning.
 */
package com.raltalor.purple.android.commons.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ColorUtils2 {

    private final static Logger LOG = LoggerFactory.getLogger(ColorUtils2.class);

    public static int parseColorString(final String pColorString) {
        final int result;
        // rgba must be tested before rgb because every rgba string also starts with rgb.
        if (StringUtils.startsWith(pColorString, "rgba")) {
            // rgba(r, g, b, a) with integer components
            result = parseRgbaString(pColorString);
        } else if (StringUtils.startsWith(pColorString, "rgb")) {
            result = parseRgbString(pColorString);
        } else if (StringUtils.startsWith(pColorString, "#")) {
            // #RRGGBBAA is reordered to #AARRGGBB, #RGB is expanded to #RRGGBB
            final int length = pColorString.length();
            // Example: "#11223344" is rebuilt as "#44112233", moving the last two digits to the
            // front as alpha.
            if (length > 7) {
                final String c1 = pColorString.substring(0, 1);
                final String c2 = pColorString.substring(7, 9);
                final String c3 = pColorString.substring(1, 7);
                result = Color.parseColor(c1.concat(c2).concat(c3));
            } else if (length == 4) {
                final String r = pColorString.substring(1, 2);
                final String g = pColorString.substring(2, 3);
                final String b = pColorString.substring(3);
                result = Color.parseColor(String.format(Locale.ENGLISH, "#%1$s%1$s%2$s%2$s%3$s%3$s", r, g, b));
            } else {
                // e.g. #RRGGBB
                result = Color.parseColor(pColorString);
            }
        } else {
            result = 0;
            LOG.warn("Unknown color string format {}", pColorString);
        }
        return result;
    }

    private static int parseRgbString(final String pColorString) {
        final String rgb = "rgb";
        final int rgbBeginIndex = pColorString.indexOf(rgb) + rgb.length();
        // Skips the one character right after "rgb" and drops the last character, so the input
        // must be exactly rgb(...) with nothing between rgb and the parenthesis. For example,
        // "rgb(10, 20, 30)" gives "10, 20, 30", and each part is trimmed before parsing.
        final String rgbString = pColorString.substring(rgbBeginIndex + 1, pColorString.length() - 1);
        final String[] colorValues = rgbString.split(",");
        return Color.rgb(Integer.valueOf(colorValues[0].trim()), Integer.valueOf(colorValues[1].trim()),
                Integer.valueOf(colorValues[2].trim()));
    }

    private static int parseRgbaString(final String pColorString) {
        final String rgba = "rgba";
        final int rgbaBeginIndex = pColorString.indexOf(rgba) + rgba.length();
        final String rgbaString = pColorString.substring(rgbaBeginIndex + 1, pColorString.length() - 1);
        final String[] colorValues = rgbaString.split(",");
        // The fourth value is the alpha as an integer from 0 to 255, not a fraction: "rgba(255, 0,
        // 0, 128)" becomes argb(128, 255, 0, 0).
        return Color.argb(Integer.valueOf(colorValues[3].trim()), Integer.valueOf(colorValues[0].trim()),
                Integer.valueOf(colorValues[1].trim()), Integer.valueOf(colorValues[2].trim()));
    }

    public static int scaleBrightness(final int pColor, final float pFactor) {
        final int alpha = Color.alpha(pColor);
        final int red = Color.red(pColor);
        final int green = Color.green(pColor);
        final int blue = Color.blue(pColor);

        // Each channel is multiplied, truncated and clamped to 0..255, so a factor above 1
        // brightens until a channel saturates; alpha is left unchanged.
        final int redScaled = Math.max(Math.min(255, (int) (red * pFactor)), 0);
        final int greenScaled = Math.max(Math.min(255, (int) (green * pFactor)), 0);
        final int blueScaled = Math.max(Math.min(255, (int) (blue * pFactor)), 0);

        return Color.argb(alpha, redScaled, greenScaled, blueScaled);
    }

    public static int applyAlpha(final int pColor, final float pAlpha) {
        final int red = Color.red(pColor);
        final int green = Color.green(pColor);
        final int blue = Color.blue(pColor);

        // Any existing alpha is replaced: pAlpha 0.5 gives 127 after truncation, and values
        // outside 0..1 are clamped.
        final int alpha = Math.max(Math.min(255, (int) (255 * pAlpha)), 0);

        return Color.argb(alpha, red, green, blue);
    }

    public static Drawable tintDrawable(final Context pContext, final Drawable pDrawable, @ColorRes final int pColorIndex) {
        // wrap may return a different drawable, so callers must use the returned object for the
        // tint to show.
        final Drawable wrappedDrawable = DrawableCompat.wrap(pDrawable);
        DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(pContext, pColorIndex));
        return wrappedDrawable;
    }

    public static Drawable tintDrawableWithMode(final Context pContext, final Drawable pDrawable,
                                                @ColorRes final int pColorIndex, final PorterDuff.Mode pTintMode) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(pDrawable);
        // The mode is set before the tint color, and the color comes from a resource id rather
        // than a packed color value.
        DrawableCompat.setTintMode(wrappedDrawable, pTintMode);
        DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(pContext, pColorIndex));
        return wrappedDrawable;
    }

    public static Drawable tintDrawableWithColorList(final Context pContext, final Drawable pDrawable,
                                                     @ColorRes final int pColorIndex) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(pDrawable);
        // A color state list resource lets the tint change with the drawable's state, such as
        // pressed or disabled.
        DrawableCompat.setTintList(wrappedDrawable, ContextCompat.getColorStateList(pContext, pColorIndex));
        return wrappedDrawable;
    }
}
