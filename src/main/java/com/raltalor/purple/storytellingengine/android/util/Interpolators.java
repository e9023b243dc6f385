/*
 * Holds four shared cubic Bézier interpolators for the CSS timing curves linear, ease-in, ease-out
 * and ease-in-out. It also maps animation option names to those curves and to ObjectAnimator
 * repeat counts. Unknown or null names fall back to linear and to no repeat.
 */
package com.raltalor.purple.storytellingengine.android.util;

import android.animation.ObjectAnimator;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

public final class Interpolators {

    /**
     * Control points (0,0) and (1,1) lie on the diagonal, giving a straight-line curve.
     */
    public final static Interpolator linear = PathInterpolatorCompat.create(0,0,1,1);

    public final static Interpolator easeIn = PathInterpolatorCompat.create(0.42f,0,1,1);

    public final static Interpolator easeOut = PathInterpolatorCompat.create(0,0,.58f,1);

    public final static Interpolator easeInOut= PathInterpolatorCompat.create(.42f,0,.58f,1);


    private Interpolators() {}

    public static Interpolator interpolatorFor(String name) {
        if ("linear".equals(name)) {
            return linear;
        } else if ("ease-in".equals(name)) {
            return easeIn;
        } else if ("ease-out".equals(name)) {
            return easeOut;
        } else if ("ease-in-out".equals(name)) {
            return easeInOut;
        }

        return linear;
    }

    public static int repeatCountFor(String name) {
        if ("endless".equals(name)) {
            return ObjectAnimator.INFINITE;
        } else if ("pingpong".equals(name)) {
            // Two repeats mean the animation runs three times in total.
            return 2;
        }

        return 0;
    }
}
