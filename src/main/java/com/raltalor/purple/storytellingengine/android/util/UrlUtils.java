package com.raltalor.purple.storytellingengine.android.util;

import android.net.Uri;
import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.provider.ContentProvider;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility methods for URLs and URIs.
 */
public final class UrlUtils {

    private static final Logger logger = LoggerFactory.getLogger(UrlUtils.class);

    private static final Pattern schemePattern = Pattern.compile("[a-z]+://(.+)");

    private static final Pattern httpPattern = Pattern.compile("^https?://.*");

    private static final Pattern filePattern = Pattern.compile("^file://.*");

    private UrlUtils() {
    }

    /**
     * Check if URL is a http url.
     *
     * @param url the URL, can be null or empty.
     * @return true, if successful
     */
    public static boolean isHttpUrl(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return httpPattern.matcher(url).matches();
    }

    /**
     * Check if URL is a http url.
     *
     * @param uri the URI
     * @return true, if successful
     */
    public static boolean isHttpUri(@Nullable final Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    /**
     * Check if URL is a file url.
     *
     * @param url the URL, can be null or empty.
     * @return true, if successful
     */
    public static boolean isFileUrl(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return filePattern.matcher(url).matches();
    }

    /**
     * Check if URL has a scheme, such as http:// or file://.
     *
     * @param url the URL, can be null or empty.
     * @return true, if successful
     */
    public static boolean isUrl(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return schemePattern.matcher(url).matches();
    }

    public static String stripUriScheme(@Nonnull String uriString) {
        final Matcher matcher = schemePattern.matcher(uriString);
        if (matcher.matches()) {
            return matcher.group(1);
        }
        return uriString;
    }

    @Nullable
    public static String resolveLocalHtml(ContentProvider contentProvider, Uri localUri, boolean appendFileScheme) {
        try {
            String localPath = contentProvider.getPath(localUri.getPath());
            File htmlFile = new File(localPath);
            String fragmentId = localUri.getFragment();
            if (fragmentId != null) {
                fragmentId = '#' + fragmentId;
            } else {
                fragmentId = "";
            }
            String html = htmlFile.toString() + fragmentId;
            if (appendFileScheme) {
                return "file://" + html;
            } else {
                return html;
            }
        } catch (IOException ex) {
            logger.warn("Could not resolve local html: {}", ex.getMessage());
            return null;
        }
    }

}
