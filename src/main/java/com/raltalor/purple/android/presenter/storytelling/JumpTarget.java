/*
 * Immutable pair of a url and an alignment for jumping to an element inside content.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.widget.stage.JumpToElementAlignment;

import javax.annotation.Nullable;

public class JumpTarget {

    private final String url;

    private final JumpToElementAlignment alignment;

    @Nullable
    public static JumpTarget create(@Nullable String url, @Nullable JumpToElementAlignment alignment) {
        // A null or empty url yields null instead of an object, so every JumpTarget has a
        // non-empty url; alignment may still be null.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return new JumpTarget(url, alignment);
    }

    private JumpTarget(String url, JumpToElementAlignment alignment) {
        this.url = url;
        this.alignment = alignment;
    }

    public String getUrl() {
        return url;
    }

    public JumpToElementAlignment getAlignment() {
        return alignment;
    }

}
