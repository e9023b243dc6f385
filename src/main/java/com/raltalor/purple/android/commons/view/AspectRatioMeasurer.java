/*
 * Computes a width and height that keep a given ratio (width divided by height) within the limits
 * of two Android measure specs, and stores them for getWidth and getHeight to read back. A measure
 * overload must run before either getter. The shorter overloads supply the stored ratio, a 1x1
 * asset size and no wrapping. Only the last result is kept, so one instance can be reused across
 * measure passes.
 */
package com.raltalor.purple.android.commons.view;

import android.view.View;

public class AspectRatioMeasurer {

    private final float aspectRatio;

    /**
     * Stays null until the first measure call; the getters use the null to detect a read before
     * measuring.
     */
    private Integer width = null;

    private Integer height = null;

    public AspectRatioMeasurer(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec, this.aspectRatio);
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec, float aspectRatio) {
        measure(widthMeasureSpec, heightMeasureSpec, aspectRatio, 1, 1, false);
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec, float aspectRatio, int assetWidth, int assetHeight, boolean wrap) {
        final int widthMode;
        final int widthSize;
        final int heightSize;
        final int heightMode;

        widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED spec carries no usable size, so it is treated as unbounded and the ratio,
        // not the parent, decides that side.
        if (widthMode == View.MeasureSpec.UNSPECIFIED) {
            widthSize = Integer.MAX_VALUE;
        } else {
            widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        }

        heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == View.MeasureSpec.UNSPECIFIED) {
            heightSize = Integer.MAX_VALUE;
        } else {
            heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        }

        // When both sides are fixed the parent's sizes win and the ratio is ignored.
        if (heightMode == View.MeasureSpec.EXACTLY && widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
            height = heightSize;
        } else if (heightMode == View.MeasureSpec.EXACTLY) {
            // Height fixed: width is the smaller of the width limit and height times ratio, and
            // height is then recomputed from it. For example, ratio 2, height 300 and width limit
            // 500 give width 500 and height 250.
            width = Math.round(Math.min(widthSize, heightSize * aspectRatio));
            height = Math.round(width / aspectRatio);
        } else if (widthMode == View.MeasureSpec.EXACTLY) {
            height = Math.round(Math.min(heightSize, widthSize / aspectRatio));
            width = Math.round(height * aspectRatio);
        } else if (wrap) {
            width = Math.min(assetWidth, widthSize);
            height = Math.min(assetHeight, heightSize);
            if (width > height * aspectRatio) {
                width = Math.round(height * aspectRatio);
            } else {
                height = Math.round(width / aspectRatio);
            }
        } else {
            // Otherwise fill as much of the bounds as the ratio allows; limits of 1000x400 at
            // ratio 2 take the first branch and give 800x400.
            if (widthSize > heightSize * aspectRatio) {
                height = heightSize;
                width = Math.round(height * aspectRatio);
            } else {
                width = widthSize;
                height = Math.round(width / aspectRatio);
            }
        }
    }

    public int getWidth() {
        if (width == null) {
            throw new IllegalStateException("You need to run measure() before trying to get measured dimensions");
        }
        return width;
    }

    public int getHeight() {
        if (height == null) {
            throw new IllegalStateException("You need to run measure() before trying to get measured dimensions");
        }
        return height;
    }
}
