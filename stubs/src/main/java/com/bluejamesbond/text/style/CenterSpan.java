/*
 * Stand-in for the unserved TextJustify library com.bluejamesbond.text: marks a paragraph as
 * centred.
 */
package com.bluejamesbond.text.style;

import android.text.Layout;

public class CenterSpan extends TextAlignmentSpan {

    public CenterSpan() {
        super(Layout.Alignment.ALIGN_CENTER);
    }
}
