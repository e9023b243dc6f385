/*
 * Supplies a starting builder for image display options: a 300 ms fade-in, RGB_565 bitmaps that
 * take half the memory of ARGB_8888 but drop alpha, and both memory and disk caching. Callers can
 * add more options before calling build.
 */
package com.raltalor.purple.android.commons.ui;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class ImageLoaderOptions {

    // Suppresses default constructor, ensuring non-instantiability.
    private ImageLoaderOptions() {
    }

    public static DisplayImageOptions.Builder createDisplayOptions() {
        return new DisplayImageOptions.Builder().displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300, true, true, false))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true);
    }
}
