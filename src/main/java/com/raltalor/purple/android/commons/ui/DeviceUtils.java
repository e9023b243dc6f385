/*
 * Checks, ignoring case, whether the build's manufacturer string equals one fixed name.
 */
package com.raltalor.purple.android.commons.ui;

import android.os.Build;

public final class DeviceUtils {

    public static boolean isAmazonDevice() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
