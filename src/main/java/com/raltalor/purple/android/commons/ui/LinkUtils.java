package com.raltalor.purple.android.commons.ui;

import android.app.Activity;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;

import com.raltalor.purple.android.commons.text.span.ActivityUrlSpan;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;

/** Collection of link-related helper methods */
public class LinkUtils {

    /**
     * Group 1 is an optional lowercase scheme ending in ":/" or "://", and group 2 is everything
     * after it.
     */
    private static final Pattern SCHEME_PATTERN = Pattern.compile("([a-z]+://?)?(.+)");

    private static final Pattern HTTP_PATTERN = Pattern.compile("^https?://.*");

    /**
     * Append query parameters to pUriBuilder.
     * 
     * @param pUriBuilder builder which is extended
     * @param pQueryParameters query parameters from string pair
     */
    public static void appendQueryParameters(Uri.Builder pUriBuilder, Map<String, String> pQueryParameters) {
        // Parameters are appended in the map's iteration order, and the builder encodes each key
        // and value.
        for (Map.Entry<String, String> keyAndValue : pQueryParameters.entrySet()) {
            pUriBuilder.appendQueryParameter(keyAndValue.getKey(), keyAndValue.getValue());
        }
    }

    /**
     * Removes the scheme from an URL, so e.g. pkapp://action/dosomething?value would be reduced to
     * action/dosomething?value
     *
     * @param pUrl the URL to strip the scheme from
     * @return the URL with stripped scheme, otherwise the original input
     */
    public static String stripScheme(final String pUrl) {
        final Matcher matcher = SCHEME_PATTERN.matcher(pUrl);
        if (matcher.matches()) {
            return matcher.group(2);
        }
        return pUrl;
    }

    public static String fixPkappScheme(final String pUrl) {
        final String pkappLegacyActionPath = "pkapp://action";
        final String pkappLegacyNavigatePath = "pkapp://navigate";
        String url = pUrl;
        if (StringUtils.startsWith(pUrl, pkappLegacyActionPath)) {
            url = pUrl.replace(pkappLegacyActionPath, "pkapp:action");
        } else if (StringUtils.startsWith(pUrl, pkappLegacyNavigatePath)) {
            url = pUrl.replace(pkappLegacyNavigatePath, "pkapp:navigate");
        }
        return url;
    }

    /**
     * Remove URI Scheme suffix
     *
     * @param pSchemeSuffix define scheme suffix to "remove"
     */
    public static Uri removeSuffixFromUri(final Uri pUri, final String pSchemeSuffix) {
        return Uri.parse(removeSuffix(pUri.toString(), pSchemeSuffix));
    }

    public static String removeSuffix(final String pString, final String pStringSuffix) {
        // Removes every "-suffix" occurrence anywhere in the string: with suffix "dev",
        // "pkapp-dev:action" becomes "pkapp:action".
        return pString.replace(String.format("-%s", pStringSuffix), "");
    }

    public static String normalizeUri(final Uri pUri) {
        final String scheme = pUri.getScheme();
        if (scheme.startsWith("pkapp")) {
            return String.format("%s:%s", scheme, StringUtils.stripStart(pUri.getSchemeSpecificPart(), "/"));
        } else if (scheme.startsWith("pkitem")) {
            return pUri.toString();
        }
        return pUri.toString();
    }

    @Nullable
    public static String getSchemeSuffix(final Uri pUri) {
        final String scheme = pUri.getScheme();
        if (!TextUtils.isEmpty(scheme)) {
            // The suffix is the text after the first dash, so "pkapp-dev" gives "dev"; with no
            // dash, indexOf returns -1, startIndex is 0 and null is returned.
            final int startIndex = scheme.indexOf('-') + 1;
            if (startIndex != 0) {
                return scheme.substring(startIndex, scheme.length());
            }
        }
        return null;
    }

    /**
     * Goes through {@link android.text.style.URLSpan}s in {@code pSpanned} and replaces those with
     * {@link com.raltalor.purple.android.commons.text.span.ActivityUrlSpan}
     * 
     * @param pActivity context to use
     * @param pSpanned original spanned text
     */
    public static void replaceUrlSpans(final Activity pActivity, final SpannableString pSpanned) {
        final URLSpan[] urlSpans = pSpanned.getSpans(0, pSpanned.length(), URLSpan.class);
        for (int i = 0; i < urlSpans.length; i++) {
            final URLSpan span = urlSpans[i];
            // Start and end are read before removeSpan because a removed span no longer reports
            // its position; the new span always gets exclusive-exclusive flags.
            final int start = pSpanned.getSpanStart(span);
            final int end = pSpanned.getSpanEnd(span);
            pSpanned.removeSpan(span);
            pSpanned.setSpan(new ActivityUrlSpan(pActivity, span.getURL()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static boolean isHttpUrl(final String pUrl) {
        return !TextUtils.isEmpty(pUrl) && HTTP_PATTERN.matcher(pUrl).matches();
    }

    public static boolean isHttpUri(final Uri pUri) {
        if (pUri != null) {
            final String scheme = pUri.getScheme();
            return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        }
        return false;
    }

    public static boolean isFileUri(final Uri pUri) {
        return pUri != null && "file".equalsIgnoreCase(pUri.getScheme());
    }

    public static String getQueryParameterOrDefault(@Nonnull final Uri pUri, final String pName,
            final String pDefault) {
        final String param = pUri.getQueryParameter(pName);
        // A parameter that is present with an empty value is returned as is; only a missing
        // parameter falls back to the default.
        return param != null ? param : pDefault;
    }
}
