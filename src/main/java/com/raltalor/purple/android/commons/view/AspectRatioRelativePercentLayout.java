/*
 * Constrains a PercentRelativeLayout to the aspect ratio given by the aspectRatioX and
 * aspectRatioY attributes. The ratio is computed once while the view is constructed and kept in an
 * AspectRatioMeasurer. Every measure pass converts the parent's specs into a matching width and
 * height, then calls the parent class with those as exact sizes, so children are placed within
 * that box.
 */
package com.raltalor.purple.android.commons.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;

import com.raltalor.purple.android.commons.AppResources;

public class AspectRatioRelativePercentLayout extends PercentRelativeLayout {

    /**
     * Assigned in every constructor and never replaced, because there is no setter for the ratio.
     */
    private AspectRatioMeasurer measurer;
    private float aspectRatio;

    public AspectRatioRelativePercentLayout(Context context) {
        super(context);
        // This path reads no attributes, so the ratio stays at its default of 0.
        measurer = new AspectRatioMeasurer(aspectRatio);
    }

    public AspectRatioRelativePercentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioRelativePercentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray aspectRatioLayout = context.getTheme().obtainStyledAttributes(attrs,
                AppResources.styleable.AspectRatioLayout,
                0, 0);
        try {
            int ratioX = aspectRatioLayout.getInteger(AppResources.styleable.AspectRatioLayout_aspectRatioX,
                    -1);
            int ratioY = aspectRatioLayout.getInteger(AppResources.styleable.AspectRatioLayout_aspectRatioY,
                    -1);
            // If either attribute is missing (read as -1) or the denominator is zero or negative,
            // the ratio is 0; for example, 16 and 9 give about 1.78.
            if (ratioX != -1 && ratioY != -1 && ratioY > 0) {
                aspectRatio = (float) ratioX / ratioY;
            } else {
                aspectRatio = 0;
            }
        } finally {
            // Done in finally so the styled attributes are released on every path.
            aspectRatioLayout.recycle();
        }
        measurer = new AspectRatioMeasurer(aspectRatio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fills the measurer's stored size, which the getters below read; calling the getters
        // first would throw.
        measurer.measure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = MeasureSpec.makeMeasureSpec(measurer.getWidth(), MeasureSpec.EXACTLY);
        int measuredHeight = MeasureSpec.makeMeasureSpec(measurer.getHeight(), MeasureSpec.EXACTLY);
        // The parent class gets EXACTLY specs, so it adopts the ratio-bound size.
        super.onMeasure(measuredWidth,
                measuredHeight);
    }
}
