/*
 * Stand-in for the unserved TextJustify library com.bluejamesbond.text: marks a paragraph as
 * left-aligned.
 */
package com.bluejamesbond.text.style;

import android.text.Layout;

public class LeftSpan extends TextAlignmentSpan {

    public LeftSpan() {
        super(Layout.Alignment.ALIGN_NORMAL);
    }
}
