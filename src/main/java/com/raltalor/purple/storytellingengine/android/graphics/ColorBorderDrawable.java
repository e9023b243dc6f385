package com.raltalor.purple.storytellingengine.android.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.raltalor.purple.storytellingengine.android.util.ColorParser;
import com.raltalor.purple.storytellingengine.android.widget.state.ElementState;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The background of a widget as its style gives it: a shadow, a fill with rounded corners and a
 * border line, drawn in that order. The fill is a {@link MaskedColorDrawable} and the shadow a
 * {@link ShadowDrawable}; corner radius and border width grow with the widget's scale.
 */
public class ColorBorderDrawable extends Drawable {

    private final MaskedColorDrawable fill;

    @Nullable
    private final ShadowDrawable shadowDrawable;

    private final Paint borderPaint;

    private final float borderWidth;

    private final int cornerRadius;

    private final RectF borderBounds = new RectF();

    private float scale = 1.0f;

    /**
     * Reads the style as {@link MaskedColorDrawable} and {@link ShadowDrawable} do: the fill color
     * from the element id, the corner radius from the width and the border width from the left
     * value; the border color comes from the element name.
     */
    @Nonnull
    public static ColorBorderDrawable create(@Nonnull final StorytellingInstance storytelling,
                                             @Nonnull final ElementState config) {
        final String borderColor = config.getElementName();
        return new ColorBorderDrawable(MaskedColorDrawable.create(storytelling, config),
                ShadowDrawable.create(storytelling, config),
                TextUtils.isEmpty(borderColor) ? Color.TRANSPARENT : ColorParser.parseColor(borderColor),
                config.getLeft(), config.getWidth());
    }

    private ColorBorderDrawable(final MaskedColorDrawable fill, @Nullable final ShadowDrawable shadowDrawable,
                                final int borderColor, final float borderWidth, final int cornerRadius) {
        this.fill = fill;
        this.shadowDrawable = shadowDrawable;
        this.borderWidth = borderWidth;
        this.cornerRadius = cornerRadius;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
    }

    @Override
    public void draw(@Nonnull final Canvas canvas) {
        if (shadowDrawable != null) {
            shadowDrawable.draw(canvas);
        }
        fill.draw(canvas);
        if (borderWidth > 0) {
            // The line is centred on a rect inset by half its width, so it stays inside the bounds.
            final float scaledBorderWidth = borderWidth * scale;
            final float scaledCornerRadius = cornerRadius * scale;
            borderBounds.set(getBounds());
            borderBounds.inset(scaledBorderWidth / 2, scaledBorderWidth / 2);
            borderPaint.setStrokeWidth(scaledBorderWidth);
            canvas.drawRoundRect(borderBounds, scaledCornerRadius, scaledCornerRadius, borderPaint);
        }
    }

    @Override
    protected void onBoundsChange(final Rect bounds) {
        super.onBoundsChange(bounds);
        fill.setBounds(bounds);
        if (shadowDrawable != null) {
            shadowDrawable.setBounds(bounds);
        }
    }

    @Override
    public void setAlpha(final int alpha) {
        fill.setAlpha(alpha);
        borderPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable final ColorFilter colorFilter) {
        fill.setColorFilter(colorFilter);
        borderPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public int getBackgroundColor() {
        return fill.getColor();
    }

    public void setBackgroundColor(final int backgroundColor) {
        fill.setColor(backgroundColor);
        invalidateSelf();
    }

    public int getBorderColor() {
        return borderPaint.getColor();
    }

    public void setBorderColor(final int borderColor) {
        borderPaint.setColor(borderColor);
        invalidateSelf();
    }

    @Nullable
    public ShadowDrawable getShadowDrawable() {
        return shadowDrawable;
    }

    public void setScale(final float scale) {
        this.scale = scale;
        fill.setScale(scale);
        if (shadowDrawable != null) {
            shadowDrawable.setScale(scale);
        }
        invalidateSelf();
    }

    /**
     * Stops the shadow's pending generation and drops the fill's bitmaps. Drawing again builds
     * them anew.
     */
    public void recycle() {
        if (shadowDrawable != null) {
            shadowDrawable.cancelAnimation();
        }
        fill.invalidateSelf();
    }
}
