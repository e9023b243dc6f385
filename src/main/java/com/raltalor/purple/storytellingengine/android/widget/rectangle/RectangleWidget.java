package com.raltalor.purple.storytellingengine.android.widget.rectangle;

import com.raltalor.purple.storytellingengine.android.widget.STWidget;

/**
 * Model of a rectangle: a frame drawn only by its style (background, border, shadow).
 */
public class RectangleWidget extends STWidget {

    @Override
    public String getType() {
        return "rect";
    }
}
