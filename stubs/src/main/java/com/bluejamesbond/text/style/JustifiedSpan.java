/*
 * Stand-in for the unserved TextJustify library com.bluejamesbond.text: marks a paragraph as
 * justified (DocumentView justifies text holding it; lines start at the left).
 */
package com.bluejamesbond.text.style;

import android.text.Layout;

public class JustifiedSpan extends TextAlignmentSpan {

    public JustifiedSpan() {
        super(Layout.Alignment.ALIGN_NORMAL);
    }
}
