package com.raltalor.purple.storytellingengine.android.widget.text;

/**
 * One text scrolling output of a text widget, the range of the text that one of the frame's
 * annotations marks.
 */
public class BundleConverter {

    private final TextAnnotation annotation;

    public BundleConverter(TextAnnotation annotation) {
        this.annotation = annotation;
    }
}
