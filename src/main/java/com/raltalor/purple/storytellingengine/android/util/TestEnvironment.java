package com.raltalor.purple.storytellingengine.android.util;

import android.os.Build;

/**
 * Information about the environment the code runs in.
 */
public final class TestEnvironment {

    private TestEnvironment() {
    }

    /**
     * Indicating whether current environment is robolectric
     *
     * @return true if current environment is robolectric
     */
    public static boolean isRobolectric() {
        // True only when Build.FINGERPRINT is exactly "robolectric". Any other value, null
        // included, yields false.
        return "robolectric".equals(Build.FINGERPRINT);
    }
}
