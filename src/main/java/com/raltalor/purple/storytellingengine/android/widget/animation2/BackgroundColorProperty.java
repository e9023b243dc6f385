/*
 * Exposes a view's background fill colour as an Integer property that platform animators can
 * drive. It works only when the view's background is a ColorBorderDrawable.
 */
package com.raltalor.purple.storytellingengine.android.widget.animation2;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.View;

import com.raltalor.purple.storytellingengine.android.graphics.ColorBorderDrawable;

public class BackgroundColorProperty extends Property<View, Integer> {

    public BackgroundColorProperty() {
        super(Integer.class, "backgroundColor");
    }

    @Override
    public Integer get(View object) {
        return getBackgroundColor(object);
    }

    @Override
    public void set(View object, Integer value) {
        setBackgroundColor(object, value);
    }

    public Integer getBackgroundColor(View view) {
        Drawable background = view.getBackground();
        if (background instanceof ColorBorderDrawable) {
            return ((ColorBorderDrawable) background).getBackgroundColor();
        }
        // Any other background, or none, reports red, so an animation that reads its start value
        // begins at red.
        return Color.RED;
    }

    public void setBackgroundColor(View view, Integer backgroundColor) {
        Drawable background = view.getBackground();
        // For any other background the call does nothing, so the animation has no visible effect.
        if (background instanceof ColorBorderDrawable) {
            ((ColorBorderDrawable) background).setBackgroundColor(backgroundColor);
        }
    }
}
