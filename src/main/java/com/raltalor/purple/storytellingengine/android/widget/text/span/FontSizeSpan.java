/*
 * Drawing and measuring both set the same text size, size times scale, so the measured line breaks
 * match the drawn text.
 */
package com.raltalor.purple.storytellingengine.android.widget.text.span;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Sets the text size to a size in pixels times a scale.
 */
public class FontSizeSpan extends MetricAffectingSpan {

    private final float size;

    private final float scale;

    /**
     * The size must not be null, as it is unboxed here; size 16 at scale 1.5 gives a text size of
     * 24 px.
     */
    public FontSizeSpan(Float size, float scale) {
        this.size = size;
        this.scale = scale;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTextSize(size * scale);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTextSize(size * scale);
    }
}
