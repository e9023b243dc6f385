/*
 * Stand-in for the unserved TextJustify library com.bluejamesbond.text: the layout of a
 * DocumentView's text, handed on to the TextView that shows it. getMeasuredHeight() is the height
 * of the laid-out text; LayoutParams apply the text settings to that TextView.
 */
package com.bluejamesbond.text;

import android.os.Build;
import android.text.Layout;
import android.widget.TextView;

public class IDocumentLayout {

    private final TextView textView;

    private final LayoutParams layoutParams;

    public IDocumentLayout(final TextView textView) {
        this.textView = textView;
        this.layoutParams = new LayoutParams(textView);
    }

    public LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public int getMeasuredHeight() {
        return textView.getMeasuredHeight();
    }

    public static class LayoutParams {

        private final TextView textView;

        private float wordSpacingMultiplier = 1f;

        LayoutParams(final TextView textView) {
            this.textView = textView;
        }

        public void setAntialias(final boolean antialias) {
            textView.getPaint().setAntiAlias(antialias);
            textView.invalidate();
        }

        public void setTextSubPixel(final boolean subPixel) {
            textView.getPaint().setSubpixelText(subPixel);
            textView.invalidate();
        }

        /**
         * Kept only: TextView spaces words by the font's own space.
         */
        public void setWordSpacingMultiplier(final float wordSpacingMultiplier) {
            this.wordSpacingMultiplier = wordSpacingMultiplier;
        }

        public void setHyphenated(final boolean hyphenated) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textView.setHyphenationFrequency(hyphenated ? Layout.HYPHENATION_FREQUENCY_NORMAL : Layout.HYPHENATION_FREQUENCY_NONE);
            }
        }

        public void setShadowLayer(final float radius, final float dx, final float dy, final int color) {
            textView.setShadowLayer(radius, dx, dy, color);
        }
    }
}
