package com.raltalor.purple.storytellingengine.android.widget.text.span;

/**
 * Marks a named anchor of a text widget: the text of an a element with a name.
 */
public class UrlSpan {

    private final String name;

    public UrlSpan(String name) {
        this.name = name;
    }
}
