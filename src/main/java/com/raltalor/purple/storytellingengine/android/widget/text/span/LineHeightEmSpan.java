package com.raltalor.purple.storytellingengine.android.widget.text.span;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.LineHeightSpan;

/**
 * Sets the height of the paragraph's lines to a multiple of the text size, as CSS line-height
 * in em does.
 */
public class LineHeightEmSpan implements LineHeightSpan.WithDensity {

    private final float em;

    public LineHeightEmSpan(float em) {
        this.em = em;
    }

    /**
     * Without the paint, the height of the font's line stands in for the text size.
     */
    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        LineHeightPxSpan.applyHeight(fm, Math.round(em * (fm.descent - fm.ascent)));
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm, TextPaint paint) {
        LineHeightPxSpan.applyHeight(fm, Math.round(em * paint.getTextSize()));
    }
}
