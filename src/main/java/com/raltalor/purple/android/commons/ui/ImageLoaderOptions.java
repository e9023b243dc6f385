package com.raltalor.purple.android.commons.ui;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.c_2;

public final class ImageLoaderOptions {

    // Suppresses default constructor, ensuring non-instantiability.
    private ImageLoaderOptions() {
    }

    /**
     * Returns a new builder on each call, so callers can add their own options without affecting
     * other callers. RGB_565 decodes bitmaps without alpha, at two bytes per pixel.
     */
    public static c_2.a_2 createDisplayOptions() {
        return new c_2.a_2().a(new com.nostra13.universalimageloader.core.b.b(300, true, true, false))
                .a(Bitmap.Config.RGB_565)
                .b(true)
                .c(true);
    }
}
