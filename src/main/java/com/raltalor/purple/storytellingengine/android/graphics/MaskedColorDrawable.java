/*
 * Fills its bounds with one color, clipped to a rounded rectangle when the corner radius is
 * positive. For rounding, draw paints the color into an offscreen ARGB buffer the size of the
 * canvas, erases it through a cached alpha mask using a shared CLEAR paint, then copies the buffer
 * onto the real canvas. The buffer and mask are rebuilt when the canvas size changes, and are
 * dropped by invalidateSelf and setScale so the next draw recreates them.
 */
package com.raltalor.purple.storytellingengine.android.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingEngine;
import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.raltalor.purple.storytellingengine.android.util.ColorParser;
import com.raltalor.purple.storytellingengine.android.widget.state.ElementState;

import javax.annotation.Nonnull;

/**
 * A {@link ColorDrawable} with an internal mask for rounded corners.
 */
public class MaskedColorDrawable extends ColorDrawable {

    private static final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private static final Paint clearPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    static {
        // Set once on the shared paint, so that drawing the mask with clearPaint erases buffer
        // pixels instead of painting over them.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    private final float borderWidth;

    private Bitmap maskBitmap;

    private Bitmap buffer;

    private Canvas bufferCanvas;

    private int cornerRadius;

    private float scale = 1.0f;

    /**
     * Creates a new {@link MaskedColorDrawable}, based on supplied {@code config}
     */
    @Nonnull
    public static MaskedColorDrawable create(@Nonnull final StorytellingInstance storytelling,
                                             @Nonnull final ElementState config) {
        // The config's fields are used as they stand: width gives the corner radius, left the
        // border width and element id the color string. An empty string gives a transparent
        // drawable.
        final int cornerRadius = config.getWidth();
        final float borderWidth = config.getLeft();
        final String urlColor = config.getElementId();

        final int color = TextUtils.isEmpty(urlColor) ? Color.TRANSPARENT : ColorParser.parseColor(urlColor);

        return new MaskedColorDrawable(color, cornerRadius, borderWidth);
    }

    private MaskedColorDrawable(final int color, final int cornerRadius, final float borderWidth) {
        super(color);
        this.cornerRadius = cornerRadius;
        this.borderWidth = borderWidth;
    }

    @Override
    public void draw(@Nonnull final Canvas canvas) {
        final int maxTextureSize = StorytellingEngine.maxTextureSize;
        final boolean isSuitableForConvertToBitmap =
                canvas.getWidth() <= maxTextureSize && canvas.getHeight() <= maxTextureSize;

        // Falls back to a plain, unrounded fill when there is nothing to round, or when the canvas
        // exceeds StorytellingEngine.maxTextureSize in either dimension, because the offscreen
        // bitmaps are sized to the whole canvas.
        if (cornerRadius <= 0 || !isSuitableForConvertToBitmap) {
            super.draw(canvas);
        } else {
            // Reuses the buffer across frames. It and its canvas are reallocated only when the
            // buffer is missing or its size differs from the canvas.
            if (buffer == null
                    || buffer.getWidth() != canvas.getWidth()
                    || buffer.getHeight() != canvas.getHeight()) {
                buffer = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                bufferCanvas = new Canvas(buffer);
            }

            // Wipes the previous frame first; otherwise a translucent color would be drawn over
            // itself and grow more opaque with each draw.
            bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            super.draw(bufferCanvas);
            // The mask is cached until invalidateSelf or setScale clears it, or the canvas
            // size changes.
            if (maskBitmap == null
                    || maskBitmap.getWidth() != canvas.getWidth()
                    || maskBitmap.getHeight() != canvas.getHeight()) {
                maskBitmap = createMask(canvas.getWidth(), canvas.getHeight());
            }
            // Erases the buffer through the mask before the result is copied onto the target
            // canvas with the anti-aliased paint.
            bufferCanvas.drawBitmap(maskBitmap, 0f, 0f, clearPaint);
            canvas.drawBitmap(buffer, 0f, 0f, maskPaint);
        }
    }

    @Override
    public void invalidateSelf() {
        clearMask();
        clearBuffer();

        super.invalidateSelf();
    }

    /**
     * Builds an ALPHA_8 mask that is opaque everywhere except an inset rounded rectangle, which is
     * cleared. The border width and corner radius are both multiplied by scale. For a mask 200
     * wide with border 4, radius 10 and scale 1.5, the cleared rectangle spans 3 to 197
     * horizontally with a radius of 15.
     */
    private Bitmap createMask(final int width, final int height) {
        final Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        final Canvas mCanvas = new Canvas(result);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        mCanvas.drawRect(0, 0, width, height, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        final float halfBorderWidth = (borderWidth * scale) / 2;
        final float fCornerRadius = cornerRadius * scale;
        final RectF rect = new RectF(0 + halfBorderWidth,
                0 + halfBorderWidth,
                width - halfBorderWidth,
                height - halfBorderWidth);

        mCanvas.drawRoundRect(rect, fCornerRadius, fCornerRadius, paint);

        return result;
    }

    private void clearBuffer() {
        buffer = null;
    }

    private void clearMask() {
        maskBitmap = null;
    }

    /**
     * Ignores changes of 0.01 or less, so going from 1.0 to 1.005 keeps the cached mask. A larger
     * change discards both bitmaps and requests a redraw.
     */
    public void setScale(final float scale) {
        if (Math.abs(this.scale - scale) > 0.01f) {
            this.scale = scale;
            clearMask();
            clearBuffer();
            invalidateSelf();
        }
    }

}
