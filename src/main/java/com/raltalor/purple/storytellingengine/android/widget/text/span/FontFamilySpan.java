package com.raltalor.purple.storytellingengine.android.widget.text.span;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Draws the text in a typeface of the content's fonts; the family is the font's name.
 */
public class FontFamilySpan extends TypefaceSpan {

    private final Typeface typeface;

    public FontFamilySpan(String fontName, Typeface typeface) {
        super(fontName);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        paint.setTypeface(typeface);
    }
}
