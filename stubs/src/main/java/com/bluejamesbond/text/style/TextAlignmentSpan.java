/*
 * Stand-in for the unserved TextJustify library com.bluejamesbond.text: the base of the paragraph
 * alignment spans, handed on to android's AlignmentSpan.Standard.
 */
package com.bluejamesbond.text.style;

import android.text.Layout;
import android.text.style.AlignmentSpan;

public abstract class TextAlignmentSpan extends AlignmentSpan.Standard {

    protected TextAlignmentSpan(final Layout.Alignment alignment) {
        super(alignment);
    }
}
