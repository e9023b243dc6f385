package com.raltalor.purple.storytellingengine.android.widget.text.span;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * Sets the height of the paragraph's lines to a height in pixels times a scale, as CSS
 * line-height in px does.
 */
public class LineHeightPxSpan implements LineHeightSpan {

    private final int height;

    private final float scale;

    public LineHeightPxSpan(int height, float scale) {
        this.height = height;
        this.scale = scale;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        applyHeight(fm, Math.round(height * scale));
    }

    /**
     * Stretches the font's ascent and descent in proportion, so the line gets the height and the
     * text keeps its place within it.
     */
    static void applyHeight(Paint.FontMetricsInt fm, int height) {
        final int fontHeight = fm.descent - fm.ascent;
        if (fontHeight > 0) {
            fm.descent = Math.round(fm.descent * (height / (float) fontHeight));
            fm.ascent = fm.descent - height;
        }
    }
}
