/*
 * Exposes a view's border colour as an Integer property for platform animators. It acts only on
 * views whose background is a ColorBorderDrawable.
 */
package com.raltalor.purple.storytellingengine.android.widget.animation2;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.View;

import com.raltalor.purple.storytellingengine.android.graphics.ColorBorderDrawable;

public class BorderColorProperty extends Property<View, Integer> {

    public BorderColorProperty() {
        super(Integer.class, "borderColor");
    }

    @Override
    public Integer get(View object) {
        return getBorderColor(object);
    }

    @Override
    public void set(View object, Integer value) {
        setBorderColor(object, value);
    }

    public Integer getBorderColor(View view) {
        Drawable background = view.getBackground();
        if (background instanceof ColorBorderDrawable) {
            return ((ColorBorderDrawable) background).getBorderColor();
        }
        // Without such a background the getter reports red, and an animation that reads its start
        // value would begin from red.
        return Color.RED;
    }

    public void setBorderColor(View view, Integer borderColor) {
        Drawable background = view.getBackground();
        // Other backgrounds are left untouched, so the new colour is silently skipped.
        if (background instanceof ColorBorderDrawable) {
            ((ColorBorderDrawable) background).setBorderColor(borderColor);
        }
    }
}
