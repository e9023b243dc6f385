/*
 * Stand-in for the unserved TextJustify library com.bluejamesbond.text: marks a paragraph as
 * right-aligned.
 */
package com.bluejamesbond.text.style;

import android.text.Layout;

public class RightSpan extends TextAlignmentSpan {

    public RightSpan() {
        super(Layout.Alignment.ALIGN_OPPOSITE);
    }
}
