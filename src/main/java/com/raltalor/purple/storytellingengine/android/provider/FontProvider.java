package com.raltalor.purple.storytellingengine.android.provider;

import android.graphics.Typeface;

import javax.annotation.Nullable;

/**
 * Resolves a font name of the content to a {@link Typeface}.
 */
public interface FontProvider {

    /**
     * Returns the typeface of the font, or null if the font is unknown.
     */
    @Nullable
    Typeface getTypeface(String fontName);
}
