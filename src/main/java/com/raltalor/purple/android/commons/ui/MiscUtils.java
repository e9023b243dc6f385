/*
 * Static helpers for an Android UI layer. They cover screen class checks, human-readable byte
 * counts, lenient parsing, turning a Base64 gzip string back into a Bundle, PNG encoding,
 * copy-on-append lists, and picking density-specific image files. Further helpers handle dp
 * conversion, StrictMode setup for debug builds, deep Bundle comparison and fade offsets.
 * resolveDensityFile uses SIZE_BUCKETS, SizeLimitPredicate and buildDensityFileName together to
 * search for the best existing variant of a file.
 */
package com.raltalor.purple.android.commons.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.StrictMode;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.raltalor.purple.android.commons.AppResources;

import de.artifacts.purplekit.PKPage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.annotation.Nullable;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class MiscUtils {

    private static final Logger logger = LoggerFactory.getLogger(MiscUtils.class);

    private static final Pattern DENSITY_SUFFIX_PATTERN = Pattern.compile("@\\dx");

    /**
     * Kept in descending order. resolveDensityFile stops at the first match, so the largest bucket
     * not above the screen density wins.
     */
    private static final int[] SIZE_BUCKETS = new int[]{640, 480, 320, 240, 160};

    private MiscUtils() {
    }

    public static boolean isTablet(final Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 533;
    }

    public static boolean isPhone(final Context context) {
        return !isTablet(context);
    }

    /**
     * Uses 1024-based thresholds. For example, 1536 gives 1536 / 1024 = 1.5, shown as "1.50 KB"
     * with the default locale's decimal separator, and 500 gives "500 B".
     */
    public static String formatByteCount(final long atoms) {
        final String result;
        if (atoms >= 1024L * 1024L * 1024L) {
            result = String.format(Locale.getDefault(), "%.2f GB", atoms / 1073741824F);
        } else if (atoms >= 1024L * 1024L) {
            result = String.format(Locale.getDefault(), "%.2f MB", atoms / 1048576F);
        } else if (atoms >= 1024L) {
            result = String.format(Locale.getDefault(), "%.2f KB", atoms / 1024F);
        } else {
            result = String.format(Locale.getDefault(), "%d B", atoms);
        }
        return result;
    }

    public static int parseIntOr(final String str, final Integer def) {
        try {
            // A null or non-numeric string makes parseInt throw NumberFormatException, which
            // returns def instead.
            return Integer.parseInt(str);
        } catch (final NumberFormatException nfe) {
            return def;
        }
    }

    /**
     * If Html.fromHtml throws, the warning is logged and the raw string is returned unchanged.
     */
    public static CharSequence parseHtml(final String str) {
        CharSequence res = str;
        try {
            res = Html.fromHtml(str);
        } catch (final Exception e) {
            logger.warn("Error during fromHtml for text: {}", str, e);
        }
        return res;
    }

    public static Bundle deserializeBundle(final String serializedBundle) {
        final Parcel parcel = Parcel.obtain();
        try {
            final ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Reverses the encoding step by step: Base64 with default flags, then gunzip, then
            // Parcel unmarshalling. Malformed Base64 raises IllegalArgumentException, which the
            // IOException handler below does not catch.
            final GZIPInputStream inputStream = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(serializedBundle,
                    0)));
            IOUtils.copy(inputStream, output);
            IOUtils.closeQuietly(inputStream);
            final byte[] result = output.toByteArray();
            parcel.unmarshall(result, 0, result.length);
            // unmarshall leaves the read position at the end of the data, so it must be rewound
            // before readBundle or nothing could be read.
            parcel.setDataPosition(0);
            return parcel.readBundle(MiscUtils.class.getClassLoader());
        } catch (final IOException ioException) {
            logger.warn("Could not deserialize bundle: {}", ioException.getMessage(), ioException);
            return null;
        } finally {
            // The Parcel goes back to the pool on every path, including the null return after an
            // IOException.
            parcel.recycle();
        }
    }

    public static byte[] bitmapToPngBytes(final Bitmap bitmap) {
        final byte[] result;
        if (bitmap == null) {
            // A null bitmap yields a one-byte array holding zero, not an empty array.
            result = new byte[]{0};
        } else {
            final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            //noinspection MagicNumber
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
            result = outputStream.toByteArray();
        }
        return result;
    }

    public static List<Object> appendItem(final List<Object> list, final Object obj) {
        // Copies the input list, so the caller's list is never modified. The same holds for
        // appendItems.
        List<Object> newList = new ArrayList<>(list);
        newList.add(obj);
        return newList;
    }

    public static List<Object> appendItems(final List<Object> list, final Object... obj) {
        final List<Object> newList = new ArrayList<>(list);
        for (final Object ob : obj) {
            newList.add(ob);
        }
        return newList;
    }

    public static File resolveDensityFile(final Context context, final File file) {
        File result = file;
        if (result != null) {
            final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            final int densityDpi = displayMetrics.densityDpi;
            final String baseName = FilenameUtils.getName(file.toString());
            final File parentFile = file.getParentFile();
            final Iterator iterator = com.google.common.collect.Iterables.filter(com.google.common.primitives.Ints.asList(SIZE_BUCKETS),
                    SizeLimitPredicate.atMost(densityDpi)).iterator();
            while (iterator.hasNext()) {
                final int sizeBucket = (Integer) iterator.next();
                final File f = new File(parentFile, buildDensityFileName(baseName, sizeBucket));
                if (f.exists()) {
                    result = f;
                    break;
                }
            }
        }
        return result;
    }

    public static String buildDensityFileName(final String baseName, final int densityDpi) {
        final String mediaFileName = FilenameUtils.getBaseName(baseName);
        final String extension = FilenameUtils.getExtension(baseName);
        final String formattedMediaFileWithoutExtension;
        final int anyCharLength = 3;
        final String densityMarker = mediaFileName.substring(Math.max(0, mediaFileName.length() - anyCharLength));
        if (DENSITY_SUFFIX_PATTERN.matcher(densityMarker).matches()) {
            formattedMediaFileWithoutExtension = mediaFileName
                    .substring(0, Math.max(0, mediaFileName.length() - anyCharLength));
        } else {
            formattedMediaFileWithoutExtension = mediaFileName;
        }
        final String densitySuffix = densitySuffix(densityDpi);
        return String.format("%s%s.%s", formattedMediaFileWithoutExtension, densitySuffix, extension);
    }

    private static String densitySuffix(final int densityDpi) {
        if (densityDpi >= DisplayMetrics.DENSITY_XXXHIGH) {
            return "@4x";
        } else if (densityDpi >= DisplayMetrics.DENSITY_XXHIGH) {
            return "@3x";
        } else if (densityDpi >= DisplayMetrics.DENSITY_XHIGH) {
            return "@2x";
        }
        return "@1x";
    }

    public static int dpToPx(final Context context, final float dp) {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Rounds up rather than to nearest. For example, 1.1 dp at density 1.5 gives 1.65, which
        // becomes 2 px.
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
    }

    @Nullable
    public static String firstNonNull(final String... keys) {
        // Stays null when there are no arguments or every argument is null.
        String result = null;
        for (final String key : keys) {
            if (key != null) {
                result = key;
                break;
            }
        }
        return result;
    }

    /**
     * Returns a map containing zero or one entry, according to the two given parameters. If both of them are null, an
     * empty map is returned. Otherwise a singleton map with the given key and value is returned.
     *
     * @param key
     *         an arbitrary object
     * @param value
     *         an arbitrary object
     * @return empty map or map with one entry, respectively
     */
    public static Map<String, String> mapOf(final String key, final String value) {
        final Map<String, String> result;
        if (key == null && value == null) {
            result = Collections.emptyMap();
        } else {
            result = Collections.singletonMap(key, value);
        }
        return result;
    }

    public static String toStringOrNull(final Object obj) {
        final String result;
        if (obj != null) {
            result = obj.toString();
        } else {
            result = null;
        }
        return result;
    }

    public static int clamp(final int min, final int value, final int max) {
        // When min exceeds max, min wins. For example, clamp(10, 5, 0) returns 10.
        return Math.max(min, Math.min(value, max));
    }

    public static String pageUrl(final PKPage page) {
        return String.format("pkapp://navigate/index/%d", page.getPageIndex());
    }

    public static void enableStrictMode(final Context context) {
        // Only a true debug_build boolean resource turns StrictMode on; otherwise this method
        // changes nothing.
        if (context.getResources().getBoolean(AppResources.bool.debug_build)) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .penaltyDeathOnNetwork()
                    .build()
            );
            final StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder().detectAll().penaltyLog();
            // penaltyDeathOnCleartextNetwork exists only from API level 23 (M), so older devices
            // just get logging.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder.penaltyDeathOnCleartextNetwork();
            }
            StrictMode.setVmPolicy(builder.build());
        }
    }

    public static String newlinesToBreaks(final String mayHaveNewlines) {
        // Only "\n" is replaced, so "\r\n" becomes "\r<br/>". A null input returns null.
        return org.apache.commons.lang3.StringUtils.replace(mayHaveNewlines, "\n", "<br/>");
    }

    /** Check if two {@link Bundle} objects are equal. */
    public static boolean bundlesEqual(@Nullable Bundle bundle1, @Nullable Bundle bundle2) {
        // The same reference or two nulls count as equal before any content is inspected.
        if (bundle1 == bundle2) {
            return true;
        }

        if (bundle1 == null || bundle2 == null) {
            return false;
        }

        // Equal sizes plus every key of bundle1 matching in bundle2 means the key sets are
        // identical.
        if(bundle1.size() != bundle2.size()) {
            return false;
        }

        for (String key : bundle1.keySet()) {
            Object value1 = bundle1.get(key);
            Object value2 = bundle2.get(key);

            // Nested bundles are compared recursively. Any other values use equals, so arrays
            // match only when they are the same instance.
            if (value1 instanceof Bundle && value2 instanceof Bundle) {
                if (!bundlesEqual((Bundle) value1, (Bundle) value2)) {
                    return false;
                }

            } else if (value1 == null) {
                if (value2 != null) {
                    return false;
                }

                // value2 == null
                if (!bundle2.containsKey(key)) {
                    return false;
                }

            } else if (!value1.equals(value2)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Maps an offset of 0..100 to 0..50 when fading in and to 50..100 otherwise.
     */
    @SuppressWarnings("MagicNumber")
    public static int percentOffset(int offset, boolean fadeIn) {
        // Integer division truncates. For example, offset 33 gives step 16, so the result is 16
        // when fading in and 66 otherwise.
        final int step = offset * 50 / 100;
        if (fadeIn) {
            return step;
        } else {
            return step + 50;
        }
    }
}
