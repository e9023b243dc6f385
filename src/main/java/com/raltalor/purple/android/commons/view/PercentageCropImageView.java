/*
 * Builds a scale-then-translate matrix that makes the drawable cover the padded content area, then
 * shifts the overflow by the percentage offsets. The matrix is rebuilt whenever one of its inputs
 * changes: an offset, the drawable, or the frame after layout. Example: with a 100x100 view and a
 * 200x100 drawable, the scale is max(0.5, 1) = 1. That gives dx = (100 - 200) * pct, so 0 shows
 * the left edge, 0.5 gives -50 and centers the drawable, and 1 gives -100 and shows the right
 * edge.
 */
package com.raltalor.purple.android.commons.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that fills its bounds with its drawable, like center crop, but places the crop
 * by percentage offsets: 0 shows the left (top) edge of the drawable, 1 the right (bottom) edge,
 * 0.5 its center.
 */
public class PercentageCropImageView extends ImageView {

    /**
     * Values are not clamped. Outside 0..1 the drawable moves past its edge and leaves part of the
     * view empty.
     */
    private float cropXCenterOffsetPct = 0.5f;

    private float cropYCenterOffsetPct = 0.5f;

    public PercentageCropImageView(Context context) {
        this(context, null);
    }

    public PercentageCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentageCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only in MATRIX mode does ImageView use the matrix passed to setImageMatrix; other scale
        // types compute their own.
        setScaleType(ScaleType.MATRIX);
    }

    public void setCropXCenterOffsetPct(float cropXCenterOffsetPct) {
        this.cropXCenterOffsetPct = cropXCenterOffsetPct;
        // Before layout this returns early, and the later setFrame call applies the offset.
        updateCropMatrix();
    }

    public void setCropYCenterOffsetPct(float cropYCenterOffsetPct) {
        this.cropYCenterOffsetPct = cropYCenterOffsetPct;
        updateCropMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateCropMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Super runs first so that getWidth and getHeight already report the new bounds when the
        // matrix is rebuilt.
        boolean changed = super.setFrame(l, t, r, b);
        updateCropMatrix();
        return changed;
    }

    /**
     * Does nothing until the view has a size and a drawable with a size.
     */
    private void updateCropMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        // Drawables without an intrinsic size, which report -1, cannot be scaled to cover the
        // view.
        if (drawableWidth <= 0 || drawableHeight <= 0) {
            return;
        }
        // The larger ratio makes both axes at least fill the view, so one axis overflows and the
        // other fits exactly.
        float scale = Math.max((float) viewWidth / drawableWidth, (float) viewHeight / drawableHeight);
        float dx = (viewWidth - drawableWidth * scale) * cropXCenterOffsetPct;
        float dy = (viewHeight - drawableHeight * scale) * cropYCenterOffsetPct;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // The translation is added after scaling, so dx and dy are in view pixels, not in drawable
        // pixels.
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
