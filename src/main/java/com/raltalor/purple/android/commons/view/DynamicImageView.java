/*
 * Sizes an ImageView to the proportions of its drawable. On each measure pass it takes the
 * drawable's intrinsic width over height as the ratio, lets an AspectRatioMeasurer fit that ratio
 * to the parent's specs, and clamps the result between the view's minimum and maximum sizes. The
 * wrap attribute, read once in the constructor, decides whether an unconstrained view grows only
 * to the drawable's own size. With no drawable, plain ImageView measuring applies.
 */
package com.raltalor.purple.android.commons.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.raltalor.purple.android.commons.AppResources;

public class DynamicImageView extends ImageView {

    /**
     * The 1F given here plays no part in sizing, because onMeasure always calls the overload that
     * takes an explicit ratio.
     */
    private final AspectRatioMeasurer measurer = new AspectRatioMeasurer(1F);

    private final boolean wrapContent;

    public DynamicImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // defStyle is passed as the default style attribute, so a theme style can supply wrap.
        TypedArray array = context.obtainStyledAttributes(attrs, AppResources.styleable.DynamicImageView, defStyle, 0);
        wrapContent = array.getBoolean(AppResources.styleable.DynamicImageView_wrap, false);
        array.recycle();
    }

    public DynamicImageView(Context context) {
        this(context, null);
    }

    public DynamicImageView(Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null) {
            int width = d.getIntrinsicWidth();
            int height = d.getIntrinsicHeight();
            // The float cast keeps the fraction; a 640x480 drawable gives about 1.33.
            float ratio = (float) width / height;
            measurer.measure(widthMeasureSpec, heightMeasureSpec, ratio, width, height, wrapContent);
            int measuredWidth = measurer.getWidth();
            int measuredHeight = measurer.getHeight();
            // Clamping comes after the ratio fit, so when a minimum or maximum applies only that
            // side changes.
            setMeasuredDimension(Math.max(getMinimumWidth(), Math.min(measuredWidth, getMaxWidth())),
                    Math.max(getMinimumHeight(), Math.min(measuredHeight, getMaxHeight())));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
