/*
 * Forces a FrameLayout to a fixed width-to-height ratio. The ratio comes from the aspectRatioX and
 * aspectRatioY layout attributes or from the setters, and it is wrapped in an AspectRatioMeasurer.
 * On each measure pass the measurer turns the parent's specs into a width and height, which are
 * passed on to FrameLayout as EXACTLY specs. Each change of ratio builds a new measurer, because
 * the measurer's ratio is final.
 */
package com.raltalor.purple.android.commons.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.raltalor.purple.android.commons.AppResources;

public class AspectRatioFrameLayout extends FrameLayout {

    /**
     * Every constructor path sets this before the first measure pass: the one-argument constructor
     * directly, the others through readAttributes.
     */
    private AspectRatioMeasurer measurer;
    private float aspectRatio;

    public AspectRatioFrameLayout(Context context) {
        super(context);
        // No attributes are read here, so the ratio is still the float default of 0 until
        // setAspectRatio is called.
        measurer = new AspectRatioMeasurer(aspectRatio);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        measurer = new AspectRatioMeasurer(this.aspectRatio);
    }

    public void setAspectRatioFromDimensions(int width, int height) {
        // Width is cast before dividing so the result keeps its fraction; 16 and 9 give about 1.78
        // rather than 1.
        float aspectRatio = (float) width / height;
        setAspectRatio(aspectRatio);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray aspectRatioLayout = context.getTheme().obtainStyledAttributes(attrs,
                AppResources.styleable.AspectRatioLayout,
                0, 0);
        try {
            int x = aspectRatioLayout.getInteger(AppResources.styleable.AspectRatioLayout_aspectRatioX, -1);
            int y = aspectRatioLayout.getInteger(AppResources.styleable.AspectRatioLayout_aspectRatioY, -1);
            // Both attributes must be present and the denominator must be positive, otherwise the
            // ratio becomes 0; aspectRatioX=4 with no aspectRatioY gives 0, while 4 and 3 give
            // about 1.33.
            if (x != -1 && y != -1 && y > 0) {
                aspectRatio = (float) x / y;
            } else {
                aspectRatio = 0;
            }
        } finally {
            // Recycled in finally so the TypedArray goes back even if reading an attribute throws.
            aspectRatioLayout.recycle();
        }
        measurer = new AspectRatioMeasurer(aspectRatio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measurer.measure(widthMeasureSpec, heightMeasureSpec);
        // The measured size goes back to FrameLayout as EXACTLY specs, so it adopts that size and
        // measures its children inside it.
        int measuredWidth = MeasureSpec.makeMeasureSpec(measurer.getWidth(), MeasureSpec.EXACTLY);
        int measuredHeight = MeasureSpec.makeMeasureSpec(measurer.getHeight(), MeasureSpec.EXACTLY);
        super.onMeasure(measuredWidth,
                measuredHeight);
    }
}
